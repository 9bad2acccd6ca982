/*
 * Callback interface for the connected camera's model, plus a proxy that forwards onValueUpdated,
 * with any CameraModelName including UNKNOWNCAMERA, to a native implementation.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/** The container for a camera model name closure. */
public interface CameraModelNameListener {

    void onValueUpdated(@Nonnull CameraModelName name);

    // CPP Proxy
    final class CppProxy implements CameraModelNameListener {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * The first caller flips the flag and releases the native object; later calls, including
         * the one from finalize, do nothing.
         */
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
        public void onValueUpdated(@Nonnull CameraModelName name) {
            // The name is forwarded unchanged, and this void call returns nothing to the Java
            // caller.
            native_onValueUpdated(this.nativeRef, name);
        }
        private native void native_onValueUpdated(long nativeRef, CameraModelName name);
    }
}
