/*
 * Defines the command completion callback and its CppProxy, which forwards the outcome to a native
 * object held by a long reference. The key setters' success callback passes null here, and their
 * error callback passes IDJIError.description(). The proxy's native object is released once.
 */
package com.synetec.capturesdk.bridge.utils.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;

/**
 * Completion of a command: null on success, otherwise the error's description.
 */
public interface CompletionWithErrorListener {
    void onCompleted(@CheckForNull String error);

    static final class CppProxy implements CompletionWithErrorListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is rejected, so nativeRef is nonzero for any proxy that exists.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // Only the first of destroy or finalize gets true from the flag swap, so nativeDestroy
            // runs once.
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
        public void onCompleted(String error)
        {
            // The error string is forwarded as is, so a null success outcome reaches native code
            // as null.
            native_onCompleted(this.nativeRef, error);
        }
        private native void native_onCompleted(long _nativeRef, String error);

        private native void nativeDestroy(long nativeRef);
    }
}
