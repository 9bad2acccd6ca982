/*
 * Starts and stops device discovery through a native-backed CppProxy that forwards each call with
 * its nonzero handle. Discovery results are not delivered through this interface. The proxy frees
 * its native object once, on the first of an explicit destroy or finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

public interface DeviceDiscovery {

    /**
     * Takes no arguments and returns nothing, so callers get no confirmation here that discovery
     * started.
     */
    void startDiscovery();

    void stopDiscovery();

    public static final class CppProxy implements DeviceDiscovery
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
            // The atomic flag ensures nativeDestroy runs at most once per proxy, even if destroy
            // is called again or the finalizer runs afterwards.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void startDiscovery()
        {
            native_startDiscovery(this.nativeRef);
        }
        private native void native_startDiscovery(long _nativeRef);

        @Override
        public void stopDiscovery()
        {
            native_stopDiscovery(this.nativeRef);
        }
        private native void native_stopDiscovery(long _nativeRef);
    }
}
