package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.BoolListener;
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Interface for pairing with an external RTK receiver and Interpolated RTK service.
 */
public interface RTK {
    /**
     * Returns true if the instrument is physically capable of performing RTK positioning.
     *
     * @return True if the instrument is physically capable of performing RTK positioning.
     */
    boolean isAvailable();

    /**
     * Set the state callback listener
     *
     * @param value Pass in null to remove the current listener
     */
    void setStateCallback(@CheckForNull RTKStateCallback value);

    /**
     * Set the reference station source.
     *
     * @param value    The reference station source
     * @param callback The block to return the result of the operation
     */
    void setReferenceStationSource(
            @Nonnull ReferenceStationSource value,
            @CheckForNull CompletionWithErrorListener callback);

    /**
     * Sets whether RTK is enabled.
     *
     * @param enabled  The new RTK enabled status
     * @param callback The block to return the success or failure of the action.
     */
    void setRTKEnabled(boolean enabled, @CheckForNull CompletionWithErrorListener callback);

    /**
     * Gets whether the device is connected to an external base station.
     *
     * @return Whether the device is connected to an external base station.
     */
    boolean isConnected();

    /**
     * Gets whether RTK is currently enabled.
     *
     * @param listener The using new listener
     *                 The RTKEnabled status holder.
     */
    void isRTKEnabled(@CheckForNull BoolListener listener);

    /**
     * Set the base station list callback listener
     *
     * @param value Pass in null to remove the current listener
     */
    void setRTKBaseStationListCallback(@CheckForNull RTKBaseStationListCallback value);

    /**
     * Starts searching for RTK base station.
     *
     * @param callback The block to return the success or failure of the action.
     */
    void startSearchBaseStation(@CheckForNull CompletionWithErrorListener callback);

    /**
     * Stops searching for base stations.
     *
     * @param callback The block to return the success or failure of the action.
     */
    void stopSearchBaseStation(@CheckForNull CompletionWithErrorListener callback);

    /**
     * Set the listener to get the RTK connection state callback
     *
     * @param value Pass in null to remove the current listener
     */
    void setRTKConnectionStateWithBaseStationCallback(@CheckForNull RTKConnectionStateWithBaseStationReferenceSourceCallback value);

    /**
     * Connects to a base station.
     *
     * @param baseStationId The base station ID of the base station to connect to.
     *                      The baseStationId must be valid, use the baseStationId get from
     *                      the current operating device channel scan results callback to connect.
     * @param callback      The block to return the success or failure of the action.
     */
    void connectToBaseStation(long baseStationId, @CheckForNull CompletionWithErrorListener callback);

    /**
     * Sets whether the RTK modality is used to maintain the positioning accuracy when the sensor is saturated
     *
     * @param enabled  The new status of the maintain positioning accuracy feature while the
     *                 deep saturation is detected, the sensor can be restored through RTK calibration.
     * @param callback The block to return the success or failure of the action.
     */
    void setRTKMaintainPositioningAccuracyModeEnabled(
            boolean enabled,
            @CheckForNull CompletionWithErrorListener callback);

    /**
     * Gets whether the RTK modality is used whether it is used to maintain the positioning
     * accuracy when the sensor is saturated.
     *
     * @param listener The using new listener
     *                 The enabled holder while the deep saturation is detected, the sensor can
     *                 be restored through RTK calibration.
     */
    void getMaintainPositioningAccuracyModeEnabled(@CheckForNull BoolListener listener);

    /**
     * Every RTK call is forwarded to the native object behind nativeRef; isAvailable and
     * isConnected answer directly, while isRTKEnabled and the setters report back through
     * listeners.
     */
    public final static class CppProxy implements RTK {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Opaque handle passed as the first argument of every native method; fixed after
         * construction and never zero.
         */
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // Zero means no native object, so the proxy refuses to exist without one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // Only the first caller, explicit or finalize, sees false and releases the native
            // object.
            boolean _originalValue = destroyed.getAndSet(true);
            if (!_originalValue) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable {
            // Releases the native object if the proxy is collected without an explicit destroy;
            // super.finalize runs afterwards.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean isAvailable() {
            // Returns the native answer directly; compare isRTKEnabled, which delivers its result
            // through a BoolListener.
            return native_isAvailable(this.nativeRef);
        }

        private native boolean native_isAvailable(long _nativeRef);

        @Override
        public void setStateCallback(RTKStateCallback value) {
            // A null value is forwarded unchanged and, per the interface contract, removes the
            // current listener.
            native_setStateCallback(this.nativeRef, value);
        }

        private native void native_setStateCallback(long _nativeRef, RTKStateCallback value);

        @Override
        public void setReferenceStationSource(ReferenceStationSource value, CompletionWithErrorListener callback) {
            // The result arrives through the callback, not as a return value; a null callback is
            // passed through as is.
            native_setReferenceStationSource(this.nativeRef, value, callback);
        }

        private native void native_setReferenceStationSource(long _nativeRef, ReferenceStationSource value,
                CompletionWithErrorListener callback);

        @Override
        public void setRTKEnabled(boolean enabled, CompletionWithErrorListener callback) {
            // Returns void; success or failure is reported only through the callback.
            native_setRTKEnabled(this.nativeRef, enabled, callback);
        }

        private native void native_setRTKEnabled(long _nativeRef, boolean enabled, CompletionWithErrorListener callback);

        @Override
        public boolean isConnected() {
            return native_isConnected(this.nativeRef);
        }

        private native boolean native_isConnected(long _nativeRef);

        @Override
        public void isRTKEnabled(BoolListener listener) {
            // Despite the is prefix this returns nothing; the enabled flag is delivered to the
            // listener.
            native_isRTKEnabled(this.nativeRef, listener);
        }

        private native void native_isRTKEnabled(long _nativeRef, BoolListener listener);

        @Override
        public void setRTKBaseStationListCallback(RTKBaseStationListCallback value) {
            // Register this before startSearchBaseStation so scan results have a receiver; null
            // removes the listener.
            native_setRTKBaseStationListCallback(this.nativeRef, value);
        }

        private native void native_setRTKBaseStationListCallback(long _nativeRef, RTKBaseStationListCallback value);

        @Override
        public void startSearchBaseStation(CompletionWithErrorListener callback) {
            // Scan results arrive through the RTKBaseStationListCallback set with
            // setRTKBaseStationListCallback.
            native_startSearchBaseStation(this.nativeRef, callback);
        }

        private native void native_startSearchBaseStation(long _nativeRef, CompletionWithErrorListener callback);

        @Override
        public void stopSearchBaseStation(CompletionWithErrorListener callback) {
            // Pairs with startSearchBaseStation; the outcome is reported only through the
            // callback.
            native_stopSearchBaseStation(this.nativeRef, callback);
        }

        private native void native_stopSearchBaseStation(long _nativeRef, CompletionWithErrorListener callback);

        @Override
        public void setRTKConnectionStateWithBaseStationCallback(RTKConnectionStateWithBaseStationReferenceSourceCallback value) {
            // Connection progress arrives as RTKConnectionStateAndInformation values, whose info
            // may be null.
            native_setRTKConnectionStateWithBaseStationCallback(this.nativeRef, value);
        }

        private native void native_setRTKConnectionStateWithBaseStationCallback(long _nativeRef,
                RTKConnectionStateWithBaseStationReferenceSourceCallback value);

        @Override
        public void connectToBaseStation(long baseStationId, CompletionWithErrorListener callback) {
            // baseStationId must be an id from the scan results, that is
            // RTKBaseStationInformation.getBaseStationID; both are long, so it passes without
            // narrowing.
            native_connectToBaseStation(this.nativeRef, baseStationId, callback);
        }

        private native void native_connectToBaseStation(long _nativeRef, long baseStationId,
                CompletionWithErrorListener callback);

        @Override
        public void setRTKMaintainPositioningAccuracyModeEnabled(boolean enabled, CompletionWithErrorListener callback) {
            // The new mode is confirmed only through the callback, not by a return value.
            native_setRTKMaintainPositioningAccuracyModeEnabled(this.nativeRef, enabled, callback);
        }

        private native void native_setRTKMaintainPositioningAccuracyModeEnabled(long _nativeRef, boolean enabled,
                CompletionWithErrorListener callback);

        @Override
        public void getMaintainPositioningAccuracyModeEnabled(BoolListener listener) {
            // Despite the get prefix this returns nothing; the flag is delivered to the listener.
            native_getMaintainPositioningAccuracyModeEnabled(this.nativeRef, listener);
        }

        private native void native_getMaintainPositioningAccuracyModeEnabled(long _nativeRef, BoolListener listener);
    }
}
