/*
 * Receives FocusState values. The nested proxy forwards each one to a native listener via JNI,
 * keyed by its stored handle.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface FocusStateListener {

    /**
     * Marked non-null, but nothing on the Java side enforces that before the native call.
     */
    void onValueUpdated(@Nonnull FocusState focusState);

    static final class CppProxy implements FocusStateListener
    {
        /**
         * Native handle passed as the first argument of every native call. It is never zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // Only the first caller to flip the flag runs nativeDestroy; later calls return
            // without effect.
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
        public void onValueUpdated(FocusState focusState)
        {
            native_onValueUpdated(this.nativeRef, focusState);
        }
        private native void native_onValueUpdated(long _nativeRef, FocusState focusState);

        private native void nativeDestroy(long nativeRef);
    }
}
