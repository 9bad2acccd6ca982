// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

public enum CameraVideoStreamSourceType {
    DEFAULT_CAMERA,
    WIDE_CAMERA,
    ZOOM_CAMERA,
    INFRARED_CAMERA,
    NDVI_CAMERA,
    VISION_CAMERA,
    MS_G_CAMERA,
    MS_R_CAMERA,
    MS_RE_CAMERA,
    MS_NIR_CAMERA,
    RGB_CAMERA,
    UNKNOWN
}
