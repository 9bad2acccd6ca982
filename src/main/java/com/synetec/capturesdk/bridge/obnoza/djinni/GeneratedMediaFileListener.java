/*
 * Callback for generated media file events, plus a proxy that forwards each event to a native
 * listener. The proxy's native handle must be nonzero. The handle is freed once, whichever of
 * _djinni_private_destroy or finalize runs first.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * Listener notified when {@link com.synetec.capturesdk.bridge.obnoza.djinni.GeneratedMediaFile} events
 */
public interface GeneratedMediaFileListener {

    /**
     * Annotated non-null but not checked here; the proxy hands the argument to native code as
     * received.
     */
    void onValueUpdated(@Nonnull GeneratedMediaFile generatedMediaFile);

    static final class CppProxy implements GeneratedMediaFileListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws a RuntimeException, so no proxy exists without a native peer
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // getAndSet returns the previous flag value, so only the call that changes it from
            // false to true reaches nativeDestroy.
            if (!destroyed.getAndSet(true))
              nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // Covers proxies that were dropped without an explicit destroy. Calling it after an
            // explicit destroy does nothing extra.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(GeneratedMediaFile generatedMediaFile)
        {
            native_onValueUpdated(this.nativeRef, generatedMediaFile);
        }
        private native void native_onValueUpdated(long _nativeRef, GeneratedMediaFile generatedMediaFile);

        private native void nativeDestroy(long nativeRef);
    }
}
