/*
 * Callback for go-home execution state changes, plus a proxy that relays each state to native
 * code. The proxy keeps one nonzero handle and frees it once via explicit destroy or finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface GoHomeExecutionStateListener {

    /**
     * Marked non-null, but the proxy passes the value through without checking it.
     */
    void onValueUpdated(@Nonnull GoHomeExecutionState goHomeExecutionState);

    static final class CppProxy implements GoHomeExecutionStateListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Construction fails with a RuntimeException on a zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // The atomic flag ensures that concurrent or repeated destroy calls free the handle
            // only once.
            if (!destroyed.getAndSet(true))
              nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            // Chains to Object.finalize after the native release.
            super.finalize();
        }

        @Override
        public void onValueUpdated(GoHomeExecutionState goHomeExecutionState)
        {
            native_onValueUpdated(this.nativeRef, goHomeExecutionState);
        }
        private native void native_onValueUpdated(long _nativeRef, GoHomeExecutionState goHomeExecutionState);

        private native void nativeDestroy(long nativeRef);
    }
}
