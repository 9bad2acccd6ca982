/*
 * Defines a callback with two outcomes: success with a NetworkServicePlansState, or failure with
 * an error string. CppProxy relays either outcome to a native object through its nonzero handle.
 * It frees that object once, on the first of an explicit destroy or finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public interface CompletionCallbackWithNetworkServicePlansState {

    void onSuccess(@Nonnull NetworkServicePlansState state);

    /**
     * The error may be null, so implementations must not assume a failure message is present.
     */
    void onFailure(@CheckForNull String error);

    public static final class CppProxy implements CompletionCallbackWithNetworkServicePlansState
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
            // The flag is set atomically, so a double destroy, or a destroy followed by finalize,
            // calls nativeDestroy only once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onSuccess(NetworkServicePlansState state)
        {
            native_onSuccess(this.nativeRef, state);
        }
        private native void native_onSuccess(long _nativeRef, NetworkServicePlansState state);

        @Override
        public void onFailure(String error)
        {
            native_onFailure(this.nativeRef, error);
        }
        private native void native_onFailure(long _nativeRef, String error);
    }
}
