package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 *  Responsible for setting and retrieving configuration information, as well as activating and subscribing to network service.
 */
public interface RTKNetworkServiceProvider {
    /**
     * Sets custom network settings.
     * @param setting The custom network setting.
     */
    void setCustomNetworkSettings(@Nonnull NetworkServiceSettings setting);

    /**
     * Returns the current custom network settings.
     * @return Returns the network service settings.
     */
    @Nonnull NetworkServiceSettings getCustomNetworkSettings();

    /**
     * Activates network service.
     * @param plan The plan for the network service.
     * @param callback The activation callback.
     */
    void activateNetworkService(@Nonnull NetworkServicePlanType plan, @CheckForNull CompletionWithErrorListener callback);

    /**
     * Gets list of plans.
     * @param callback The callback to retrieve plans and current activation state.
     */
    void getNetworkServiceOrderPlans(@CheckForNull CompletionCallbackWithNetworkServicePlansState callback);

    /**
     * Starts network service.
     * @param callback The network service start callback.
     */
    void startNetworkService(@CheckForNull CompletionWithErrorListener callback);

    /**
     * Stops network service.
     * @param callback The network service stop callback.
     */
    void stopNetworkService(@CheckForNull CompletionWithErrorListener callback);

    /**
     * Sets the coordinate system.
     * @param coordinateSystem The coordinate system type.
     * @param callback The coordinate system handler.
     */
    void setNetworkServiceCoordinateSystem(@Nonnull CoordinateSystem coordinateSystem, @CheckForNull CompletionWithErrorListener callback);

    /**
     * Gets the coordinate system.
     * @param callback The coordinate system callback.
     */
    void getNetworkServiceCoordinateSystem(@CheckForNull CompletionCallbackWithCoordinateSystem callback);

    /**
     * Adds callback for the RTK network service state.
     * @param callback The callback to retrieve the state.
     */
    void addNetworkServiceStateCallback(@CheckForNull NetworkServiceStateCallback callback);

    /**
     * Removes callback for the RTK network service state.
     * @param callback The callback that was registered to get the state.
     */
    void removeNetworkServiceStateCallback(@CheckForNull NetworkServiceStateCallback callback);

    static final class CppProxy implements RTKNetworkServiceProvider
    {
        /**
         * Handle to the native object that every call below forwards to; it is fixed for the
         * proxy's lifetime.
         */
        private final long nativeRef;
        /**
         * Guards release of the native object so it happens at most once, whether explicit destroy
         * or finalization runs first.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle refers to no native object, so construction fails instead of producing
            // a proxy whose every call would pass zero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // getAndSet checks and marks in one atomic step, so two threads, or a destroy followed
            // by finalization, cannot both reach nativeDestroy.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws Throwable {
            // Fallback release when the proxy is collected without an explicit destroy; if destroy
            // already ran, the flag makes this a no-op.
            _djinni_private_destroy();
            super.finalize();
        }
        @Override
        public void setCustomNetworkSettings(NetworkServiceSettings setting) {
            native_setCustomNetworkSettings(this.nativeRef, setting);
        }
        private native void native_setCustomNetworkSettings(long _nativeRef, NetworkServiceSettings setting);

        @Override
        public NetworkServiceSettings getCustomNetworkSettings() {
            return native_getCustomNetworkSettings(this.nativeRef);
        }
        private native NetworkServiceSettings native_getCustomNetworkSettings(long _nativeRef);

        @Override
        public void startNetworkService(CompletionWithErrorListener callback) {
            native_startNetworkService(this.nativeRef, callback);
        }
        private native void native_startNetworkService(long _nativeRef, CompletionWithErrorListener callback);

        @Override
        public void stopNetworkService(@CheckForNull CompletionWithErrorListener callback) {
            native_stopNetworkService(this.nativeRef, callback);
        }
        private native void native_stopNetworkService(long _nativeRef, CompletionWithErrorListener callback);

        /**
         * Registration is forwarded as is; Java keeps no list of callbacks, so matching an add
         * with a later remove happens natively.
         */
        @Override
        public void addNetworkServiceStateCallback(@CheckForNull NetworkServiceStateCallback callback) {
            native_addNetworkServiceStateCallback(this.nativeRef, callback);
        }
        private native void native_addNetworkServiceStateCallback(long _nativeRef, NetworkServiceStateCallback callback);

        @Override
        public void removeNetworkServiceStateCallback(@CheckForNull NetworkServiceStateCallback callback) {
            native_removeNetworkServiceStateCallback(this.nativeRef, callback);
        }
        private native void native_removeNetworkServiceStateCallback(long _nativeRef, NetworkServiceStateCallback callback);

        @Override
        public void setNetworkServiceCoordinateSystem(CoordinateSystem coordinateSystem, CompletionWithErrorListener callback) {
            native_setNetworkServiceCoordinateSystem(this.nativeRef, coordinateSystem, callback);
        }
        private native void native_setNetworkServiceCoordinateSystem(long _nativeRef, CoordinateSystem coordinateSystem, CompletionWithErrorListener callback);

        @Override
        public void getNetworkServiceCoordinateSystem(CompletionCallbackWithCoordinateSystem callback) {
            native_getNetworkServiceCoordinateSystem(this.nativeRef, callback);
        }
        private native void native_getNetworkServiceCoordinateSystem(long _nativeRef, CompletionCallbackWithCoordinateSystem callback);

        /**
         * The method returns nothing, so the outcome of activation can reach the caller only
         * through the callback, if one is given.
         */
        @Override
        public void activateNetworkService(NetworkServicePlanType plan, CompletionWithErrorListener callback) {
            native_activateNetworkService(this.nativeRef, plan, callback);
        }
        private native void native_activateNetworkService(long _nativeRef, NetworkServicePlanType plan, CompletionWithErrorListener callback);

        @Override
        public void getNetworkServiceOrderPlans(CompletionCallbackWithNetworkServicePlansState callback) {
            native_getNetworkServiceOrderPlans(this.nativeRef, callback);
        }
        private native void native_getNetworkServiceOrderPlans(long _nativeRef, CompletionCallbackWithNetworkServicePlansState callback);

        /**
         * Frees the native object; within this class it is called only from
         * _djinni_private_destroy, behind the destroyed flag.
         */
        private native void nativeDestroy(long nativeRef);

    }

}
