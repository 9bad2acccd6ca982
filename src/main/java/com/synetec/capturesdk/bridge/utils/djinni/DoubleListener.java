/*
 * Defines the double value callback and CppProxy, which sends each value to a native object
 * through its long reference. Release of that object goes through a once-only guard shared by the
 * explicit destroy call and finalize.
 */
package com.synetec.capturesdk.bridge.utils.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives double values.
 */
public interface DoubleListener {
    void onValueUpdated(double value);

    static final class CppProxy implements DoubleListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero reference throws here, so every proxy wraps a nonzero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // The flag flips atomically, so two threads destroying together still produce a single
            // nativeDestroy.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // The collector's finalize reuses the guard, so an earlier explicit destroy makes this
            // a no-op.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(double value)
        {
            native_onValueUpdated(this.nativeRef, value);
        }
        private native void native_onValueUpdated(long _nativeRef, double value);

        private native void nativeDestroy(long nativeRef);
    }
}
