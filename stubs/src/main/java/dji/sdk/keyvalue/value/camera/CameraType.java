// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

public enum CameraType {
    M30T,
    M30,
    ZENMUSE_H20,
    ZENMUSE_H20N,
    ZENMUSE_H20T,
    ZENMUSE_P1,
    ZENMUSE_L1,
    M3E,
    M3T,
    M3M,
    DJI_MINI_3_PRO,
    DJI_MINI_3
}
