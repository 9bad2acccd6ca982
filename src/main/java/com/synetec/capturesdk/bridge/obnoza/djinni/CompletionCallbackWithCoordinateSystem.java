/*
 * Defines a callback with two outcomes: success with a CoordinateSystem value, or failure with an
 * error string. CppProxy forwards each outcome to a native object identified by a nonzero handle.
 * It releases that object once, on whichever comes first of an explicit _djinni_private_destroy
 * call or finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public interface CompletionCallbackWithCoordinateSystem {

    void onSuccess(@Nonnull CoordinateSystem value);

    void onFailure(@CheckForNull String error);

    public static final class CppProxy implements CompletionCallbackWithCoordinateSystem
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // As in the other proxies, the atomic getAndSet lets only the first caller release the
            // native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onSuccess(CoordinateSystem value)
        {
            native_onSuccess(this.nativeRef, value);
        }
        private native void native_onSuccess(long _nativeRef, CoordinateSystem value);

        @Override
        public void onFailure(String error)
        {
            native_onFailure(this.nativeRef, error);
        }
        private native void native_onFailure(long _nativeRef, String error);
    }
}
