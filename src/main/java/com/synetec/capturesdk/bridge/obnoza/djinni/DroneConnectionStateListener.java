/*
 * Callback for DroneConnectionState updates. CppProxy implements it over a native handle: it
 * forwards each update across JNI and frees the handle when _djinni_private_destroy or
 * finalization first runs.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface DroneConnectionStateListener {

    void onValueUpdated(@Nonnull DroneConnectionState  state);

    public final class CppProxy implements DroneConnectionStateListener
    {
        /**
         * Opaque native handle, fixed for the proxy's life; the constructor rejects zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // getAndSet(true) returns the old flag, so nativeDestroy runs at most once even if an
            // explicit destroy races with finalize.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(DroneConnectionState  state)
        {
            native_onValueUpdated(this.nativeRef, state);
        }
        private native void native_onValueUpdated(long _nativeRef, DroneConnectionState  state);

        private native void nativeDestroy(long nativeRef);
    }
}
