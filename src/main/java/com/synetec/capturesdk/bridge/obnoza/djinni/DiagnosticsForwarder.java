/*
 * Registers two listeners: one for diagnostics-state changes and one for device-health lists.
 * CppProxy forwards each setter with its nonzero handle to a separate native method, so the two
 * are set independently. Its native object is freed once, on the first of an explicit destroy or
 * finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;

public interface DiagnosticsForwarder {

    void setDiagnosticsListener(@CheckForNull DiagnosticsListener diagnosticsListener);

    /**
     * Independent of the diagnostics listener; the listener receives full lists of
     * DeviceHealthInformation.
     */
    void setDeviceHealthListener(@CheckForNull DeviceHealthListener deviceHealthListener);

    public static final class CppProxy implements DiagnosticsForwarder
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
            // Atomic getAndSet means only the first destroy, explicit or from finalize, calls
            // nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setDiagnosticsListener(DiagnosticsListener diagnosticsListener)
        {
            native_setDiagnosticsListener(this.nativeRef, diagnosticsListener);
        }
        private native void native_setDiagnosticsListener(long _nativeRef, DiagnosticsListener diagnosticsListener);

        @Override
        public void setDeviceHealthListener(DeviceHealthListener deviceHealthListener)
        {
            native_setDeviceHealthListener(this.nativeRef, deviceHealthListener);
        }
        private native void native_setDeviceHealthListener(long _nativeRef, DeviceHealthListener deviceHealthListener);
    }
}
