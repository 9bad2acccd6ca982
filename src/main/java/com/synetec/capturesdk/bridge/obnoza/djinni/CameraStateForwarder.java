/*
 * Declares a camera-state interface whose eight setters each register one listener for a kind of
 * camera event. It also declares CppProxy, which forwards every setter to a native method together
 * with a stored native handle. The proxy keeps no listener state in Java; each listener is passed
 * straight through. The proxy owns its handle until _djinni_private_destroy runs, whether called
 * directly or from finalize during garbage collection.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;

public interface CameraStateForwarder {

    void setCameraModelListener(@CheckForNull CameraModelNameListener listener);

    void setNewMediaGeneratedListener(@CheckForNull GeneratedMediaFileListener listener);

    void setSystemStateListener(@CheckForNull SystemStateListener listener);

    void setStorageStateListener(@CheckForNull StorageStateListener listener);

    void setWhiteBalanceStateListener(@CheckForNull WhiteBalanceListener listener);

    void setExposureCompensationStateListener(@CheckForNull ExposureCompensationListener listener);

    void setFocusStateListener(@CheckForNull FocusStateListener listener);

    void setVideoStreamSourceListener(@CheckForNull VideoStreamSourceListener listener);

    /**
     * The only constructor is private, so Java code outside this class cannot wrap a raw handle in
     * a proxy.
     */
    public static final class CppProxy implements CameraStateForwarder
    {
        /**
         * Handle to the native object; it is nonzero for every instance and is the first argument
         * of every native call below.
         */
        private final long nativeRef;
        /**
         * Becomes true on the first destroy, so the native object is released only once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet reads and sets the flag in one atomic step. If an explicit call and the
            // finalizer race, only the caller that sees false reaches nativeDestroy, and any later
            // call does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object when a proxy is collected without an explicit destroy; if it
         * was already destroyed, the flag turns this into a no-op before super.finalize runs.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setCameraModelListener(CameraModelNameListener listener)
        {
            native_setCameraModelListener(this.nativeRef, listener);
        }
        private native void native_setCameraModelListener(long _nativeRef, CameraModelNameListener listener);

        @Override
        public void setNewMediaGeneratedListener(GeneratedMediaFileListener listener)
        {
            native_setNewMediaGeneratedListener(this.nativeRef, listener);
        }
        private native void native_setNewMediaGeneratedListener(long _nativeRef, GeneratedMediaFileListener listener);

        @Override
        public void setSystemStateListener(SystemStateListener listener)
        {
            native_setSystemStateListener(this.nativeRef, listener);
        }
        private native void native_setSystemStateListener(long _nativeRef, SystemStateListener listener);

        @Override
        public void setStorageStateListener(StorageStateListener listener)
        {
            native_setStorageStateListener(this.nativeRef, listener);
        }
        private native void native_setStorageStateListener(long _nativeRef, StorageStateListener listener);

        @Override
        public void setWhiteBalanceStateListener(WhiteBalanceListener listener)
        {
            native_setWhiteBalanceStateListener(this.nativeRef, listener);
        }
        private native void native_setWhiteBalanceStateListener(long _nativeRef, WhiteBalanceListener listener);

        @Override
        public void setExposureCompensationStateListener(ExposureCompensationListener listener)
        {
            native_setExposureCompensationStateListener(this.nativeRef, listener);
        }
        private native void native_setExposureCompensationStateListener(long _nativeRef, ExposureCompensationListener listener);

        @Override
        public void setFocusStateListener(FocusStateListener listener)
        {
            native_setFocusStateListener(this.nativeRef, listener);
        }
        private native void native_setFocusStateListener(long _nativeRef, FocusStateListener listener);

        @Override
        public void setVideoStreamSourceListener(VideoStreamSourceListener listener)
        {
            native_setVideoStreamSourceListener(this.nativeRef, listener);
        }
        private native void native_setVideoStreamSourceListener(long _nativeRef, VideoStreamSourceListener listener);
    }
}
