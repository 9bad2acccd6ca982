/*
 * Registers both connection-state listeners in a single call: a BoolListener for the controller
 * connection and a DroneConnectionStateListener for the drone connection. CppProxy passes the
 * pair, with its handle, to one native method. This interface offers no way to set one listener on
 * its own.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.BoolListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;

public interface ConnectionStateForwarder {

    void setListeners(@CheckForNull BoolListener controllerConnectionStateListener, @CheckForNull DroneConnectionStateListener droneConnectionStateListener);

    public static final class CppProxy implements ConnectionStateForwarder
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
            // getAndSet makes the release idempotent: only the first destroy, explicit or from
            // finalize, reaches nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setListeners(BoolListener controllerConnectionStateListener, DroneConnectionStateListener droneConnectionStateListener)
        {
            native_setListeners(this.nativeRef, controllerConnectionStateListener, droneConnectionStateListener);
        }
        private native void native_setListeners(long _nativeRef, BoolListener controllerConnectionStateListener, DroneConnectionStateListener droneConnectionStateListener);
    }
}
