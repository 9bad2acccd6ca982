/*
 * Defines the log sink interface and CppProxy, which passes each log line to a native object held
 * as a long reference. Logger calls forwardLog after writing the line to android.util.Log, passing
 * the same priority. The proxy's native side is released once, through the explicit destroy call
 * or through finalize.
 */
package com.synetec.capturesdk.bridge.utils.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * The capture SDK's log sink. Receives each bridge log line with its android.util.Log priority
 * (Log.INFO, Log.ERROR).
 */
public interface CaptureSDKLogForwarder {
    void forwardLog(int priority, @Nonnull String message);

    static final class CppProxy implements CaptureSDKLogForwarder
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Construction fails on a zero reference, so a live proxy always carries a nonzero
            // nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // The atomic flag keeps nativeDestroy to a single call, whether destroy is called
            // explicitly first or finalize runs first.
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
        public void forwardLog(int priority, String message)
        {
            // The priority int reaches native code unchanged, for example Log.INFO from
            // Logger.info and Log.ERROR from Logger.error.
            native_forwardLog(this.nativeRef, priority, message);
        }
        private native void native_forwardLog(long _nativeRef, int priority, String message);

        private native void nativeDestroy(long nativeRef);
    }
}
