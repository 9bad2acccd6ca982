/*
 * Callback for FocusMode updates, plus a proxy that lets Java code invoke a native implementation
 * through a stored handle.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface FocusModeListener {

    /**
     * The value is marked non-null, but the proxy does not check it and forwards it as received.
     */
    void onValueUpdated(@Nonnull FocusMode value);

    static final class CppProxy implements FocusModeListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle, so every constructed proxy holds a nonzero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // The atomic test-and-set makes the release happen at most once across explicit calls
            // and the finalizer.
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
        public void onValueUpdated(FocusMode value)
        {
            native_onValueUpdated(this.nativeRef, value);
        }
        private native void native_onValueUpdated(long _nativeRef, FocusMode value);

        private native void nativeDestroy(long nativeRef);
    }
}
