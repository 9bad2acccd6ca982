package com.synetec.capturesdk.bridge.utils.djinni;

import android.view.ViewGroup;

import javax.annotation.Nonnull;

/**
 * Shows the aircraft's video feed in a view the caller hands in.
 */
public interface VideoStreamController {
    void assignVideoSources();

    /** Puts the feed's view into container. */
    void setView(@Nonnull ViewGroup container);

    /** Removes the feed's view from its container. */
    void unsetView();

    void startStreaming();

    void stopStreaming();
}
