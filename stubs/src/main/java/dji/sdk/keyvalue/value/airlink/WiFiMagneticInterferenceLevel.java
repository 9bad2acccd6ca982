// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.airlink;

public enum WiFiMagneticInterferenceLevel {
    LOW,
    MEDIUM,
    HIGH,
    HIGH_PLUS,
    UNKNOWN
}
