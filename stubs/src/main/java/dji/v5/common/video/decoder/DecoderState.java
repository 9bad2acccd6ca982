// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.common.video.decoder;

/**
 * A decoder's state. Callers name PAUSED; INITIALIZED (no surface to render to) and DECODING are
 * the stand-in decoder's own other states.
 */
public enum DecoderState {
    INITIALIZED,
    DECODING,
    PAUSED
}
