/*
 * Declares a callback that reports a VideoStreamSourceType value, and a CppProxy that implements
 * it by forwarding each value, with its stored native handle, to a native method. The value type
 * comes from another package, and nothing here inspects it.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.djinni.VideoStreamSourceType;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface VideoStreamSourceListener {

    void onValueUpdated(@Nonnull VideoStreamSourceType state);

    final class CppProxy implements VideoStreamSourceListener {

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef)
        {
            // The private constructor keeps other Java code from creating proxies, and the zero
            // check rejects an empty native handle.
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
            // Finalization frees the native object only if _djinni_private_destroy has not already
            // done so, then defers to the superclass finalizer.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(VideoStreamSourceType state)
        {
            native_onValueUpdated(this.nativeRef, state);
        }
        private native void native_onValueUpdated(long _nativeRef, VideoStreamSourceType state);

        private native void nativeDestroy(long nativeRef);
    }
}
