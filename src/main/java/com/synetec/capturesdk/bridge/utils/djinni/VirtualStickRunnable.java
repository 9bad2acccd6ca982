package com.synetec.capturesdk.bridge.utils.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Called periodically while virtual stick is enabled, with the milliseconds elapsed since the
 * previous call. Named invoke so Kotlin can call it as a function.
 */
public interface VirtualStickRunnable {
    void invoke(int elapsedMillis);

    static final class CppProxy implements VirtualStickRunnable
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void invoke(int elapsedMillis)
        {
            native_invoke(this.nativeRef, elapsedMillis);
        }
        private native void native_invoke(long _nativeRef, int elapsedMillis);

        private native void nativeDestroy(long nativeRef);
    }
}
