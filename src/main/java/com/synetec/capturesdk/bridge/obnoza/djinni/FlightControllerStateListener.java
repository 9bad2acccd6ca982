/*
 * Callback for FlightControllerState updates. CppProxy is the native-backed implementation: it
 * passes each state with its handle across JNI and frees the handle once, on explicit destroy or
 * at finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface FlightControllerStateListener {

    void onValueUpdated(@Nonnull FlightControllerState  state);

    public final class CppProxy implements FlightControllerStateListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before the field is assigned, so a live proxy always holds
            // a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Frees the handle at garbage collection if _djinni_private_destroy was never called, then
         * runs Object's finalize.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(FlightControllerState  state)
        {
            native_onValueUpdated(this.nativeRef, state);
        }
        private native void native_onValueUpdated(long _nativeRef, FlightControllerState  state);

        private native void nativeDestroy(long nativeRef);
    }
}
