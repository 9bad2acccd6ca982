// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

public enum PhotoFileFormat {
    RAW,
    JPEG,
    RAW_JPEG,
    TIFF_8_BIT,
    TIFF_14_BIT,
    TIFF_14_BIT_LINEAR_LOW_TEMP_RESOLUTION,
    TIFF_14_BIT_LINEAR_HIGH_TEMP_RESOLUTION,
    RADIOMETRIC_JPEG,
    RADIOMETRIC_JPEG_LOW,
    RADIOMETRIC_JPEG_HIGH,
    UNKNOWN
}
