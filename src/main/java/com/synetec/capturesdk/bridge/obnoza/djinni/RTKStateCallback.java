/*
 * Defines the listener that receives each new RTKState snapshot, plus a proxy that forwards those
 * notifications to a native object identified by a handle.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public interface RTKStateCallback {
    /**
     * Called when the RTK state is updated.
     */
    void onValueUpdated(@Nonnull RTKState rtkState);

    /**
     * Wraps a non-zero native handle. The constructor is private, so Java code outside this class
     * cannot create one.
     */
    static final class CppProxy implements RTKStateCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet lets only the first caller release the native object, so an explicit call
         * racing the finalizer cannot free it twice.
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
        public void onValueUpdated(RTKState rtkState) {
            // Hands the snapshot reference to native code unchanged; nothing on the Java side
            // checks it for null.
            native_onValueUpdated(this.nativeRef, rtkState);
        }
        private native void native_onValueUpdated(long _nativeRef, RTKState rtkState);

        private native void nativeDestroy(long nativeRef);
    }
}
