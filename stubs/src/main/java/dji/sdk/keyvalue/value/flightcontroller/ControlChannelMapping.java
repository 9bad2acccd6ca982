// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.flightcontroller;

public enum ControlChannelMapping {
    MANUAL,
    ATTITUDE,
    ATTITUDE_GENTLE,
    ATTITUDE_NORMAL,
    ATTITUDE_SPORT,
    GPS_ATTITUDE,
    GPS_GENTLE,
    GPS_NORMAL,
    GPS_SPORT,
    NAVIGATION,
    FPV,
    FARM,
    TRIPOD,
    UNKNOWN
}
