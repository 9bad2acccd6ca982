/*
 * Registers a StringListener for drone firmware version strings. CppProxy forwards each
 * registration with its native handle and is released once, through _djinni_private_destroy or
 * finalize.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.StringListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;

public interface FirmwareStateForwarder {

    void setDroneFirmwareVersionListener(@CheckForNull StringListener  listener);

    public final class CppProxy implements FirmwareStateForwarder
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Frees the handle once, but nativeRef is kept and setDroneFirmwareVersionListener does
         * not check destroyed, so the proxy must not be used after this call.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setDroneFirmwareVersionListener(StringListener  listener)
        {
            native_setDroneFirmwareVersionListener(this.nativeRef, listener);
        }
        private native void native_setDroneFirmwareVersionListener(long _nativeRef, StringListener  listener);

        private native void nativeDestroy(long nativeRef);
    }
}
