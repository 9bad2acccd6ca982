// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

public enum PhotoRatio {
    RATIO_4COLON3,
    RATIO_16COLON9,
    RATIO_3COLON2,
    UNKNOWN
}
