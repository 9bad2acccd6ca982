// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

public enum CameraMode {
    UNKNOWN,
    PHOTO_NORMAL,
    VIDEO_NORMAL,
    PHOTO_INTERVAL,
    PHOTO_HYPER_LIGHT,
    PHOTO_PANORAMA,
    PHOTO_SUPER_RESOLUTION,
    PHOTO_AEB,
    PHOTO_BURST,
    PHOTO_HIGH_RESOLUTION
}
