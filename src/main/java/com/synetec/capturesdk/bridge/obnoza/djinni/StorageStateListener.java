/*
 * Defines a callback that receives StorageState updates, plus CppProxy, which implements it by
 * forwarding each update to a native object through JNI. The proxy owns a native handle that is
 * released once, either by an explicit _djinni_private_destroy call or by finalization, and the
 * AtomicBoolean makes whichever path comes second do nothing.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface StorageStateListener {

    void onValueUpdated(@Nonnull StorageState state);

    final class CppProxy implements StorageStateListener {

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef)
        {
            // Zero is refused so the proxy never wraps an empty handle.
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
        public void onValueUpdated(StorageState state)
        {
            native_onValueUpdated(this.nativeRef, state);
        }
        private native void native_onValueUpdated(long _nativeRef, StorageState state);

        private native void nativeDestroy(long nativeRef);
    }
}
