/*
 * Callback that receives a whole channel interference profile at once, plus a proxy that passes
 * the list to a native listener. The proxy keeps a nonzero handle and frees it at most once.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface LightBridgeChannelInterferenceListener {

    /**
     * Each update delivers the full profile as one ArrayList. It is annotated non-null, though an
     * empty list still fits the type.
     */
    void onValueUpdated(@Nonnull ArrayList<LightBridgeChannelInterference> profile);

    static final class CppProxy implements LightBridgeChannelInterferenceListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws immediately, so later native calls always get a nonzero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // Repeat or concurrent destroy calls are harmless, because only the first one that
            // changes the flag reaches nativeDestroy.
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
        public void onValueUpdated(ArrayList<LightBridgeChannelInterference> profile)
        {
            // The list object itself is handed to native code; the proxy does not copy or filter
            // it.
            native_onValueUpdated(this.nativeRef, profile);
        }
        private native void native_onValueUpdated(long _nativeRef, ArrayList<LightBridgeChannelInterference> profile);

        private native void nativeDestroy(long nativeRef);
    }
}
