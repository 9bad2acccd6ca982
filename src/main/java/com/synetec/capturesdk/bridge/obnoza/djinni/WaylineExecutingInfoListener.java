/*
 * Declares a callback for WaylineExecutingInfo updates and a CppProxy that implements it for
 * native code. Each update is forwarded with the proxy's handle, and the handle is freed at most
 * once through the atomic flag.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface WaylineExecutingInfoListener {

    void onValueUpdated(@Nonnull WaylineExecutingInfo value);

    final class CppProxy implements WaylineExecutingInfoListener {

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(WaylineExecutingInfo value)
        {
            // The native method runs on the caller's thread and returns only when the native side
            // returns.
            native_onValueUpdated(this.nativeRef, value);
        }
        private native void native_onValueUpdated(long _nativeRef, WaylineExecutingInfo value);

        private native void nativeDestroy(long nativeRef);
    }
}
