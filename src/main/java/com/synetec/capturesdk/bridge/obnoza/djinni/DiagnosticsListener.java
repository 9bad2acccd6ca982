/*
 * Callback that receives a DiagnosticsState on each update. CppProxy relays the update to a native
 * object through its nonzero handle. It frees that object once, whether through an explicit
 * destroy or finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface DiagnosticsListener {

    void onValueUpdated(@Nonnull DiagnosticsState value);

    public static final class CppProxy implements DiagnosticsListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Once-only release: the atomic flag turns any repeat destroy into a no-op.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(DiagnosticsState value)
        {
            native_onValueUpdated(this.nativeRef, value);
        }
        private native void native_onValueUpdated(long _nativeRef, DiagnosticsState value);
    }
}
