/*
 * Declares three setters that hand flight-controller, GPS-signal and go-home listeners to a native
 * object, plus a proxy that implements them over JNI. Each proxy call passes its stored native
 * handle and the listener to a matching native method. The handle is released at most once, either
 * by an explicit _djinni_private_destroy call or by finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;

/**
 * Forwards the flight state listeners to instances on the C++ side.
 */
public interface FlightStateForwarder {

    /**
     * The annotation allows a null listener, and the proxy passes whatever it receives to native
     * code unchanged.
     */
    void setFlightControllerStateListener(@CheckForNull FlightControllerStateListener listener);

    void setGpsSignalLevelListener(@CheckForNull GPSSignalLevelListener listener);

    void setGoHomeExecutionStateListener(@CheckForNull GoHomeExecutionStateListener listener);

    static final class CppProxy implements FlightStateForwarder
    {
        /**
         * Opaque handle to the native peer. It is fixed for the proxy's lifetime and is never
         * zero, because the constructor rejects zero.
         */
        private final long nativeRef;
        /**
         * Flipped on the first destroy, so a second call, from code or from the finalizer, skips
         * nativeDestroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is refused up front with a RuntimeException, which is what guarantees that
            // nativeRef is nonzero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // getAndSet is atomic, so if two threads race here, only the one that sees false frees
            // the handle.
            if (!destroyed.getAndSet(true))
              nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native peer when a proxy that was never destroyed explicitly is
            // collected. super.finalize runs afterward.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setFlightControllerStateListener(FlightControllerStateListener listener)
        {
            native_setFlightControllerStateListener(this.nativeRef, listener);
        }
        private native void native_setFlightControllerStateListener(long _nativeRef, FlightControllerStateListener listener);

        @Override
        public void setGpsSignalLevelListener(GPSSignalLevelListener listener)
        {
            native_setGpsSignalLevelListener(this.nativeRef, listener);
        }
        private native void native_setGpsSignalLevelListener(long _nativeRef, GPSSignalLevelListener listener);

        @Override
        public void setGoHomeExecutionStateListener(GoHomeExecutionStateListener listener)
        {
            native_setGoHomeExecutionStateListener(this.nativeRef, listener);
        }
        private native void native_setGoHomeExecutionStateListener(long _nativeRef, GoHomeExecutionStateListener listener);

        private native void nativeDestroy(long nativeRef);
    }
}
