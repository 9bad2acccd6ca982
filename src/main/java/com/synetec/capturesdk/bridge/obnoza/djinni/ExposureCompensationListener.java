/*
 * Receives ExposureCompensation values. CppProxy is the native-backed implementation: it passes
 * each value with its handle to a native method and releases the handle at most once.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.djinni.ExposureCompensation;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface ExposureCompensationListener {

    void onValueUpdated(@Nonnull ExposureCompensation  state);

    public final class CppProxy implements ExposureCompensationListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * The constructor is private, so no other Java class can create a proxy directly; a zero
         * handle throws RuntimeException before the field is set.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Garbage-collection fallback that frees the handle if _djinni_private_destroy was never
         * called, then runs Object's finalize.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(ExposureCompensation state)
        {
            native_onValueUpdated(this.nativeRef, state);
        }
        private native void native_onValueUpdated(long _nativeRef, ExposureCompensation state);

        private native void nativeDestroy(long nativeRef);
    }
}
