package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.GeoLocation2DListener;
import com.synetec.capturesdk.bridge.utils.djinni.GeoLocation3DListener;
import com.synetec.capturesdk.bridge.utils.djinni.IntegerListener;
import com.synetec.capturesdk.bridge.utils.djinni.OrientationListener;
import com.synetec.capturesdk.bridge.utils.djinni.VelocityListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;

/**
 * Allows to register listeners for basic drone data.
 */
public interface PoseStateForwarder {
    /**
     * Register or unregister a |GeoLocation2DListener| that will be notified on any new home point changes.
     * <p/>
     * <p/>Call on any thread</p>
     */
    void setHomeLocationListener(@CheckForNull GeoLocation2DListener listener);

    /**
     * Register or unregister a |GeoLocation3DListener| that will be notified on any new location data changes.
     * <p/>
     * <p/>Call on any thread</p>
     */
    void setDroneLocationListener(@CheckForNull GeoLocation3DListener listener);

    /**
     * Register or unregister a |OrientationListener| that will be notified on any new drone orientation data changes.
     * <p/>
     * <p/>Call on any thread</p>
     */
    void setDroneOrientationListener(@CheckForNull OrientationListener listener);

    /**
     * Register or unregister a |OrientationListener| that will be notified on any new camera orientation data changes.
     * <p/>
     * <p/>Call on any thread</p>
     */
    void setCameraOrientationListener(@CheckForNull OrientationListener listener);

    /**
     * Register or unregister a |VelocityListener| that will be notified on any new velocity data changes.
     * <p/>
     * <p/>Call on any thread</p>
     */
    void setDroneVelocityListener(@CheckForNull VelocityListener listener);

    /**
     * Register or unregister a |IntegerListener| that will be notified on any new number of satellites changes.
     * <p/>
     * <p/>Call on any thread</p>
     */
    void setNumberOfSatellitesListener(@CheckForNull IntegerListener listener);

    /**
     * Forwards each listener setter to the native object behind nativeRef; the Java side keeps no
     * listener of its own.
     */
    public final static class CppProxy implements PoseStateForwarder {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Handle to the native object; fixed for the proxy's lifetime and never zero.
         */
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero handle refers to no native object, so construction fails early instead of on
            // the first forwarded call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // Both an explicit call and finalize reach here; getAndSet makes sure nativeDestroy
            // runs at most once.
            boolean _originalValue = destroyed.getAndSet(true);
            if (!_originalValue) nativeDestroy(this.nativeRef);
        }

        /**
         * Fallback release when the proxy is garbage collected without an explicit destroy.
         */
        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setHomeLocationListener(GeoLocation2DListener listener) {
            // A null listener is passed through unchanged, which the interface documents as
            // unregistering.
            native_setHomeLocationListener(this.nativeRef, listener);
        }

        private native void native_setHomeLocationListener(long _nativeRef, GeoLocation2DListener listener);

        @Override
        public void setDroneLocationListener(GeoLocation3DListener listener) {
            native_setDroneLocationListener(this.nativeRef, listener);
        }

        private native void native_setDroneLocationListener(long _nativeRef, GeoLocation3DListener listener);

        @Override
        public void setDroneOrientationListener(OrientationListener listener) {
            native_setDroneOrientationListener(this.nativeRef, listener);
        }

        private native void native_setDroneOrientationListener(long _nativeRef, OrientationListener listener);

        /**
         * Takes the same listener type as setDroneOrientationListener but forwards to its own
         * native method.
         */
        @Override
        public void setCameraOrientationListener(OrientationListener listener) {
            native_setCameraOrientationListener(this.nativeRef, listener);
        }

        private native void native_setCameraOrientationListener(long _nativeRef, OrientationListener listener);

        @Override
        public void setDroneVelocityListener(VelocityListener listener) {
            native_setDroneVelocityListener(this.nativeRef, listener);
        }

        private native void native_setDroneVelocityListener(long _nativeRef, VelocityListener listener);

        @Override
        public void setNumberOfSatellitesListener(IntegerListener listener) {
            // Satellite counts arrive through the generic IntegerListener from the utils package.
            native_setNumberOfSatellitesListener(this.nativeRef, listener);
        }

        private native void native_setNumberOfSatellitesListener(long _nativeRef, IntegerListener listener);
    }
}
