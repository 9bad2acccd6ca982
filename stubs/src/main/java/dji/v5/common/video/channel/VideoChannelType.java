// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.common.video.channel;

/** The aircraft's video stream channels. */
public enum VideoChannelType {
    PRIMARY_STREAM_CHANNEL
}
