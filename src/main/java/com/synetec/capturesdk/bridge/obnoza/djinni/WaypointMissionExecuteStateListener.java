/*
 * Declares a callback for WaypointMissionExecuteState changes and a CppProxy that implements it by
 * calling a native method with its stored handle and the new value.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface WaypointMissionExecuteStateListener {

    void onValueUpdated(@Nonnull WaypointMissionExecuteState value);

    final class CppProxy implements WaypointMissionExecuteStateListener {

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef)
        {
            // A zero handle means there is no native object to call, so construction fails at once
            // with RuntimeException instead of on first use.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // Only the call that flips the flag from false to true releases the native object.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(WaypointMissionExecuteState value)
        {
            native_onValueUpdated(this.nativeRef, value);
        }
        private native void native_onValueUpdated(long _nativeRef, WaypointMissionExecuteState value);

        private native void nativeDestroy(long nativeRef);
    }
}
