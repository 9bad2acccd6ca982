/*
 * Callback for antenna signal readings, plus a proxy that sends each LightBridgeAntennaRssi to
 * native code. The proxy's handle is nonzero and is released once, by explicit destroy or by
 * finalize.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface LightBridgeAntennaRssiListener {

    /**
     * Annotated non-null, but the proxy forwards the value without a check.
     */
    void onValueUpdated(@Nonnull LightBridgeAntennaRssi rssi);

    static final class CppProxy implements LightBridgeAntennaRssiListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is refused with a RuntimeException before the handle is stored.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // Atomic getAndSet lets only one caller, explicit or finalizer, run nativeDestroy.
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
        public void onValueUpdated(LightBridgeAntennaRssi rssi)
        {
            // Pure pass-through: the handle and the reading go to the native method unchanged.
            native_onValueUpdated(this.nativeRef, rssi);
        }
        private native void native_onValueUpdated(long _nativeRef, LightBridgeAntennaRssi rssi);

        private native void nativeDestroy(long nativeRef);
    }
}
