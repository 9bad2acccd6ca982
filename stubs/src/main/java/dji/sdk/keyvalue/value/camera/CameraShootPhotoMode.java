// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

public enum CameraShootPhotoMode {
    NORMAL,
    HDR,
    BURST,
    AEB,
    INTERVAL,
    MOTION_TIME_LAPSE,
    VISION_PANO,
    RAW_BURST,
    VISION_BOKEH,
    EHDR,
    HYPER_LIGHT,
    HYPER_LAPSE,
    UNKNOWN
}
