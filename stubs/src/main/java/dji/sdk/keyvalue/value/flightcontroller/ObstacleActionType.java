// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.flightcontroller;

public enum ObstacleActionType {
    STOP
}
