// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.common.video.decoder;

/** Where a decoder puts its frames. */
public enum DecoderOutputMode {
    SURFACE_MODE
}
