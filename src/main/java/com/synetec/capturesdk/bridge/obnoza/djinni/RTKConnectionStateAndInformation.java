package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * The current RTK base station connection state and base station information,
 * as reported by RTKConnectionStateWithBaseStationReferenceSourceCallback
 */
public final class RTKConnectionStateAndInformation {

    /**
     * Not expected to be null, per the constructor annotation, though nothing here enforces it.
     */
    final RTKConnectionStateWithBaseStationReferenceSource mState;

    final RTKBaseStationInformation mInfo;

    public RTKConnectionStateAndInformation(
            @Nonnull RTKConnectionStateWithBaseStationReferenceSource state,
            @CheckForNull RTKBaseStationInformation info) {
        mState = state;
        // info may be null, so a state can arrive without base station details.
        mInfo = info;
    }

    /**
     * The connection state
     */
    @Nonnull
    public RTKConnectionStateWithBaseStationReferenceSource getState() {
        return mState;
    }

    /**
     * The base station current information
     */
    @CheckForNull
    public RTKBaseStationInformation getInfo() {
        // Can return null; callers must check before reading base station fields.
        return mInfo;
    }

    @Override
    public String toString() {
        return "RTKConnectionStateAndInformation{" +
                "mState=" + mState +
                ",mInfo=" + mInfo +
                "}";
    }
}
