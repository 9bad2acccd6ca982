/*
 * Declares a callback for SystemState updates and a CppProxy that implements it by passing each
 * state, together with the stored native handle, to a native method.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface SystemStateListener {

    void onValueUpdated(@Nonnull SystemState state);

    final class CppProxy implements SystemStateListener {

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef)
        {
            // A zero handle has no native object behind it, so construction fails at once with
            // RuntimeException instead of on first use.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // getAndSet returns the previous flag, so only the first caller, whether the explicit
            // call or the finalizer, frees the native object; later calls do nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(SystemState state)
        {
            native_onValueUpdated(this.nativeRef, state);
        }
        private native void native_onValueUpdated(long _nativeRef, SystemState state);

        private native void nativeDestroy(long nativeRef);
    }
}
