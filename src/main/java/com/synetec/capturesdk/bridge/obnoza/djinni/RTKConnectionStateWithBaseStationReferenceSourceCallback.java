/*
 * Defines a callback that receives an RTKConnectionStateAndInformation, which pairs a connection
 * state with base station details that may be null. A proxy passes each update to a native object
 * by its long handle.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface RTKConnectionStateWithBaseStationReferenceSourceCallback {
    public void onValueUpdated(@Nonnull RTKConnectionStateAndInformation value);

    public final static class CppProxy implements RTKConnectionStateWithBaseStationReferenceSourceCallback {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * Repeated calls do nothing after the first, since only the call that flips the flag from
         * false releases the native object.
         */
        public void _djinni_private_destroy() {
            boolean _originalValue = destroyed.getAndSet(true);
            if (!_originalValue) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(RTKConnectionStateAndInformation value) {
            native_onValueUpdated(this.nativeRef, value);
        }

        private native void native_onValueUpdated(long _nativeRef, RTKConnectionStateAndInformation value);
    }
}
