// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.flightcontroller;

public enum FCMotorStartFailureError {
    RTK_BAD_SIGNAL,
    RTK_DEVIATION_ERROR,
    RTK_YAW_NOT_FIX
}
