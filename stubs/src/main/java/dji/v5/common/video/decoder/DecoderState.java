// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.common.video.decoder;

/** A decoder's state: only PAUSED, the one the callers name. */
public enum DecoderState {
    PAUSED
}
