/*
 * Defines a callback that receives the full list of found base stations. Its proxy forwards each
 * list to a native object by its long handle and releases that object once, through destroy or
 * finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface RTKBaseStationListCallback {
    public void onValueUpdated(@Nonnull ArrayList<RTKBaseStationInformation> value);

    public final static class CppProxy implements RTKBaseStationListCallback {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        /**
         * Private, so only this class itself can create a proxy through normal Java code.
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

        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(ArrayList<RTKBaseStationInformation> value) {
            // The list reference is passed through as is, with no checks or copies on the Java
            // side.
            native_onValueUpdated(this.nativeRef, value);
        }

        private native void native_onValueUpdated(long _nativeRef, ArrayList<RTKBaseStationInformation> value);
    }
}
