/*
 * Defines a listener that receives the remote controller's flight mode switch mapping as a list.
 * Its package-private proxy forwards each update to a native object identified by a long handle.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * The interface to handle callbacks of [RCSwitchFlightModeMapping] events
 */
public interface RCSwitchFlightModeMappingListener {
    /**
     * Is called with the current remote controller flight mode switch mapping.
     */
    void onValueUpdated(@Nonnull ArrayList<RemoteControllerFlightMode> mapping);

    final static class CppProxy implements RCSwitchFlightModeMappingListener {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        /**
         * A zero handle is rejected with a RuntimeException, so every live proxy refers to a
         * non-zero native handle.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            boolean _originalValue = destroyed.getAndSet(true);
            if (!_originalValue) nativeDestroy(this.nativeRef);
        }

        /**
         * Releases the native object if nothing did so before, then lets Object finalization
         * proceed.
         */
        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(ArrayList<RemoteControllerFlightMode> mapping) {
            native_onValueUpdated(this.nativeRef, mapping);
        }

        private native void native_onValueUpdated(long _nativeRef, ArrayList<RemoteControllerFlightMode> mapping);
    }
}
