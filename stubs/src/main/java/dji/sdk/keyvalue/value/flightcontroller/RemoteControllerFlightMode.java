// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.flightcontroller;

/** Flight mode letters of the remote controller's mode switch. */
public enum RemoteControllerFlightMode {
    A,
    F,
    P,
    S,
    G,
    M,
    T,
    UNKNOWN
}
