// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.v5.common.register;

/**
 * Steps that SDKManager.init reports through SDKManagerCallback.onInitProcess.
 */
public enum DJISDKInitEvent {
    INITIALIZE_COMPLETE
}
