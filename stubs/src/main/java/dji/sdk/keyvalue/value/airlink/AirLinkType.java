// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.airlink;

public enum AirLinkType {
    WIFI,
    LIGHT_BRIDGE,
    OCU_SYNC
}
