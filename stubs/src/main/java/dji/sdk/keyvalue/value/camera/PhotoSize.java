// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

public enum PhotoSize {
    SIZE_DEFAULT,
    SIZE_LARGE
}
