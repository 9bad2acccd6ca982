/*
 * Callback for GPS signal level changes, plus a proxy that routes them to native code. The proxy
 * holds one native handle and forwards each update with it. It releases the handle once, through
 * _djinni_private_destroy or finalize.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * Listener called when the {@link com.synetec.capturesdk.bridge.obnoza.djinni.GPSSignalLevel} changes
 */
public interface GPSSignalLevelListener {

    void onValueUpdated(@Nonnull GPSSignalLevel level);

    static final class CppProxy implements GPSSignalLevelListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A nonzero handle is a precondition; zero throws before nativeRef is assigned.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            if (!destroyed.getAndSet(true))
              nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // Finalization is a fallback. If the proxy was already destroyed explicitly, the flag
            // makes this a no-op.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(GPSSignalLevel level)
        {
            // No Java-side state changes here; the handle and the level go straight to the native
            // method.
            native_onValueUpdated(this.nativeRef, level);
        }
        private native void native_onValueUpdated(long _nativeRef, GPSSignalLevel level);

        private native void nativeDestroy(long nativeRef);
    }
}
