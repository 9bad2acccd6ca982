/*
 * Declares a callback that receives a non-null WhiteBalanceMode, plus a CppProxy that lets a
 * native-side listener be used from Java. Calls to onValueUpdated go straight to native code with
 * the stored handle. The handle is released at most once through the same destroy-or-finalize
 * scheme as the other proxies.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.djinni.WhiteBalanceMode;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface WhiteBalanceListener {

    void onValueUpdated(@Nonnull WhiteBalanceMode mode);

    final class CppProxy implements WhiteBalanceListener {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Rejects a zero handle with RuntimeException, so every proxy holds a non-zero one.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // The atomic swap ensures that nativeDestroy runs once, whether it is triggered by an
            // explicit call, by finalize, or by both.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed)
                nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(WhiteBalanceMode mode) {
            // The mode is passed to native code unchanged; no check of destroyed happens first.
            native_onValueUpdated(this.nativeRef, mode);
        }

        private native void native_onValueUpdated(long _nativeRef, WhiteBalanceMode mode);
    }
}
