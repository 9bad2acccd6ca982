/*
 * Pairs a channel state with an error that may be absent; both are fixed at construction and read
 * through getters.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * The information about the network service state and optional error
 */
public final class NetworkServiceState {
    final NetworkServiceChannelState mChannelState;

    /**
     * May be null, as the annotations on the constructor and getter allow, so callers must check
     * it before use.
     */
    final DJIRTKNetworkServiceError mError;

    public NetworkServiceState(
            @Nonnull NetworkServiceChannelState channelState,
            @CheckForNull DJIRTKNetworkServiceError error) {
        mChannelState = channelState;
        mError = error;
    }

    /**
     * Get the network service channel state
     */
    @Nonnull
    public NetworkServiceChannelState getChannelState() {
        return mChannelState;
    }

    /**
     * Get the error
     */
    @CheckForNull
    public DJIRTKNetworkServiceError getError() {
        return mError;
    }

    @Override
    public String toString() {
        // A null error prints as the text null through string concatenation.
        return "NetworkServiceState{" +
                "mChannelState=" + mChannelState +
                ",mError=" + mError +
                "}";
    }
}
