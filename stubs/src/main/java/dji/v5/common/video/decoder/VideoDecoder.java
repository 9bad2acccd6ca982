// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.common.video.decoder;

import android.content.Context;
import android.view.SurfaceHolder;

import dji.v5.common.video.channel.VideoChannelType;
import dji.v5.common.video.interfaces.IVideoDecoder;

import java.util.EnumMap;
import java.util.Map;

/**
 * A renderer's stand-in: it keeps the surface holder it was given (adding itself as its
 * callback), reports its state, and reports the stream size the aircraft side gives its channel
 * through {@link #setStreamSize}. It draws nothing.
 */
public class VideoDecoder implements IVideoDecoder, SurfaceHolder.Callback {
    private static final Map<VideoChannelType, int[]> streamSizes = new EnumMap<>(VideoChannelType.class);

    private final VideoChannelType channel;
    private final SurfaceHolder surfaceHolder;
    private volatile boolean paused;

    public VideoDecoder(Context context, VideoChannelType channel, DecoderOutputMode mode,
                        SurfaceHolder surfaceHolder, int width, int height, boolean autoStart) {
        this.channel = channel;
        this.surfaceHolder = surfaceHolder;
        this.paused = !autoStart;
        surfaceHolder.addCallback(this);
    }

    /** Aircraft side: the stream on this channel now has this size. */
    public static void setStreamSize(VideoChannelType channel, int width, int height) {
        synchronized (streamSizes) {
            streamSizes.put(channel, new int[]{width, height});
        }
    }

    private int streamSize(int i) {
        synchronized (streamSizes) {
            int[] size = streamSizes.get(channel);
            return size == null ? 0 : size[i];
        }
    }

    public SurfaceHolder getSurfaceHolder() { return surfaceHolder; }

    @Override
    public DecoderState getDecoderStatus() {
        // PAUSED is the only state the callers name; a decoder that is not paused has no state.
        return paused ? DecoderState.PAUSED : null;
    }

    @Override
    public int getVideoWidth() { return streamSize(0); }

    @Override
    public int getVideoHeight() { return streamSize(1); }

    @Override
    public void onPause() { paused = true; }

    @Override
    public void onResume() { paused = false; }

    /** Stops for good: paused, and no longer the holder's callback. */
    @Override
    public void destroy() {
        paused = true;
        surfaceHolder.removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) { }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { }
}
