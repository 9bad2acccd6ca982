/*
 * Callback interface for a hybrid zoom spec, with a proxy that lets a native implementation be
 * called from Java: onValueUpdated on the proxy forwards the spec to native code under the stored
 * handle.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/** The container for a camera hybrid zoom spec closure. */
public interface CameraHybridZoomSpecListener {

    void onValueUpdated(@Nonnull CameraHybridZoomSpec specs);

    // CPP Proxy
    final class CppProxy implements CameraHybridZoomSpecListener {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is refused, and the destroyed flag makes nativeDestroy run at most once,
         * whether triggered explicitly or by finalization.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(@Nonnull CameraHybridZoomSpec specs) {
            native_onValueUpdated(this.nativeRef, specs);
        }
        private native void native_onValueUpdated(long nativeRef, CameraHybridZoomSpec specs);
    }
}
