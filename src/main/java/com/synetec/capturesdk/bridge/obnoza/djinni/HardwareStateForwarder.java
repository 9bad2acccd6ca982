/*
 * Registers four hardware listeners with a native object: flight-mode state, sticks, and two
 * button-click callbacks that share the BoolListener type. The nested proxy implements each setter
 * by passing its native handle and the listener to a matching native method. It frees the handle
 * once, via _djinni_private_destroy or finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.BoolListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;

/**
 * Forwards the hardware state listeners to instances on the C++ side.
 */
public interface HardwareStateForwarder {
    void setFlightModesStateListener(@CheckForNull FlightModesStateListener listener);

    void setSticksListener(@CheckForNull SticksListener listener);

    /**
     * Pause and go-home clicks both use BoolListener, so the setter that is called, not the
     * listener type, decides which button a listener follows.
     */
    void setPauseButtonClickedListener(@CheckForNull BoolListener listener);

    void setGoHomeButtonClickedListener(@CheckForNull BoolListener listener);

    static final class CppProxy implements HardwareStateForwarder
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected, so every proxy carries a nonzero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // Only the first destroy call changes the flag from false to true and reaches
            // nativeDestroy.
            if (!destroyed.getAndSet(true))
              nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // Fallback release for a proxy that is collected before being destroyed explicitly.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setFlightModesStateListener(FlightModesStateListener listener)
        {
            native_setFlightModesStateListener(this.nativeRef, listener);
        }
        private native void native_setFlightModesStateListener(long _nativeRef, FlightModesStateListener listener);

        /**
         * The proxy declares its methods in a different order from the interface. Java matches
         * them by signature, so the order has no effect.
         */
        @Override
        public void setGoHomeButtonClickedListener(BoolListener listener)
        {
            native_setGoHomeButtonClickedListener(this.nativeRef, listener);
        }
        private native void native_setGoHomeButtonClickedListener(long _nativeRef, BoolListener listener);

        @Override
        public void setPauseButtonClickedListener(BoolListener listener)
        {
            native_setPauseButtonClickedListener(this.nativeRef, listener);
        }
        private native void native_setPauseButtonClickedListener(long _nativeRef, BoolListener listener);

        @Override
        public void setSticksListener(SticksListener listener)
        {
            native_setSticksListener(this.nativeRef, listener);
        }
        private native void native_setSticksListener(long _nativeRef, SticksListener listener);

        private native void nativeDestroy(long nativeRef);
    }
}
