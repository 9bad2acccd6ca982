/*
 * Defines the listener for updated Sticks values, plus a proxy that forwards each update to a
 * native object held by handle.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.Sticks;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface SticksListener
{
        /**
         * Called when the sticks value is updated.
         * @param value The value to notify.
         */
        void onValueUpdated(@Nonnull Sticks value);

    /**
     * Same lifecycle as the other proxies: a zero handle fails construction, and native release
     * happens once, either explicitly or from finalize.
     */
    static final class CppProxy implements SticksListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * The atomic flag stops an explicit destroy and the finalizer from both calling
         * nativeDestroy.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }
        @Override
        public void onValueUpdated(Sticks value) {
            // Forwards the Sticks reference unchanged; the @Nonnull mark on the interface is not
            // checked here.
            native_onValueUpdated(this.nativeRef, value);
        }
        private native void native_onValueUpdated(long _nativeRef, Sticks value);

        private native void nativeDestroy(long nativeRef);
    }
}
