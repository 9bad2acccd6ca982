// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

public enum CameraAntiFlicker {
    ANTI_FLICKER_AUTO,
    ANTI_FLICKER_60HZ,
    ANTI_FLICKER_50HZ,
    ANTI_FLICKER_OFF,
    UNKNOWN
}
