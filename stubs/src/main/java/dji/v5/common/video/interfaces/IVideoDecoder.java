// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.common.video.interfaces;

import dji.v5.common.video.decoder.DecoderState;

public interface IVideoDecoder {
    DecoderState getDecoderStatus();

    int getVideoWidth();

    int getVideoHeight();

    void onPause();

    void onResume();

    void destroy();
}
