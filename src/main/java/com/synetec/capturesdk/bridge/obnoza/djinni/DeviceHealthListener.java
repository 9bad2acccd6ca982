/*
 * Callback that receives the current list of device health entries. CppProxy forwards each update
 * to a native object through a nonzero handle. It releases that object once, on whichever comes
 * first of an explicit destroy or finalization.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface DeviceHealthListener {

    void onValueUpdated(@Nonnull ArrayList<DeviceHealthInformation> state);

    public static final class CppProxy implements DeviceHealthListener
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
            // getAndSet guards the release, so repeated destroy calls and a later finalize free
            // the native object only once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(ArrayList<DeviceHealthInformation> state)
        {
            native_onValueUpdated(this.nativeRef, state);
        }
        private native void native_onValueUpdated(long _nativeRef, ArrayList<DeviceHealthInformation> state);
    }
}
