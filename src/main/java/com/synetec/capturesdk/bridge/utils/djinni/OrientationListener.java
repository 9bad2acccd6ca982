/*
 * Defines the orientation callback and CppProxy, which forwards each Orientation to a native
 * object held as a long reference. The interface requires a non-null value on each update. The
 * proxy's native counterpart is released once, through either destroy or finalize.
 */
package com.synetec.capturesdk.bridge.utils.djinni;

import com.synetec.capturesdk.djinni.Orientation;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * Receives orientations.
 */
public interface OrientationListener {
    void onValueUpdated(@Nonnull Orientation value);

    static final class CppProxy implements OrientationListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is not accepted, so a proxy always wraps a nonzero native reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // Only the call that changes the flag from false to true reaches nativeDestroy, which
            // keeps the release single.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(Orientation value)
        {
            // The Orientation object is handed to native code directly, without copying.
            native_onValueUpdated(this.nativeRef, value);
        }
        private native void native_onValueUpdated(long _nativeRef, Orientation value);

        private native void nativeDestroy(long nativeRef);
    }
}
