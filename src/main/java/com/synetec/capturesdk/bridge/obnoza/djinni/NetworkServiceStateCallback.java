/*
 * Defines a single callback that receives NetworkServiceState updates, with a proxy class that
 * forwards every call to a native object held by a long handle. The proxy frees that native object
 * once, either on an explicit destroy call or when it is finalized.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface NetworkServiceStateCallback {

    public void onValueUpdated(@Nonnull NetworkServiceState value);

    public final static class CppProxy implements NetworkServiceStateCallback {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet makes the release happen at most once, even if destroy and finalize race
            // or destroy is called repeatedly.
            boolean _originalValue = destroyed.getAndSet(true);
            if (!_originalValue) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(NetworkServiceState value) {
            native_onValueUpdated(this.nativeRef, value);
        }

        private native void native_onValueUpdated(long _nativeRef, NetworkServiceState value);
    }
}
