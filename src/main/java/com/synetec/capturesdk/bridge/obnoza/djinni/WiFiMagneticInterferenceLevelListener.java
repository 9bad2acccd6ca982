/*
 * Declares a callback that receives a non-null WiFiMagneticInterferenceLevel, plus a CppProxy that
 * wraps a native listener. Each onValueUpdated call forwards the level and the stored handle to
 * native code. The handle must be non-zero at construction and is released at most once, by
 * explicit destruction or by finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface WiFiMagneticInterferenceLevelListener {

    void onValueUpdated(@Nonnull WiFiMagneticInterferenceLevel level);

    final class CppProxy implements WiFiMagneticInterferenceLevelListener {
        private final long nativeRef;
        /**
         * Set on the first destroy so that a later finalize or a repeated call skips
         * nativeDestroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0L)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet returns false only to the first caller, so two threads destroying together
            // free the native object once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed)
                nativeDestroy(this.nativeRef);
        }

        /**
         * Acts as a fallback release for proxies that were never destroyed explicitly before
         * garbage collection.
         */
        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(WiFiMagneticInterferenceLevel level) {
            // Forwards without checking destroyed, so this must not be called after the proxy is
            // destroyed.
            native_onValueUpdated(this.nativeRef, level);
        }

        private native void native_onValueUpdated(long _nativeRef, WiFiMagneticInterferenceLevel level);
    }
}
