/*
 * Callback for FlightModesState updates. CppProxy wraps a native handle, forwards each state to
 * native code with that handle, and frees the handle at most once, through an explicit
 * _djinni_private_destroy call or finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface FlightModesStateListener {

    void onValueUpdated(@Nonnull FlightModesState  state);

    public final class CppProxy implements FlightModesStateListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private CppProxy(long nativeRef)
        {
            // A zero handle throws RuntimeException; the constructor is private, so no other Java
            // class can create a proxy directly.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // The atomic flag stops a second nativeDestroy. nativeRef is not cleared and
            // onValueUpdated does not check destroyed, so no calls may follow.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(FlightModesState  state)
        {
            native_onValueUpdated(this.nativeRef, state);
        }
        private native void native_onValueUpdated(long _nativeRef, FlightModesState  state);

        private native void nativeDestroy(long nativeRef);
    }
}
