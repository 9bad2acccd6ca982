/*
 * Carries one base station's numeric id, name and signal level as fixed values read through
 * getters, with toString listing all three.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.Nonnull;

/**
 * The information about an RTK base station, as reported by RTKBaseStationListCallback
 */
public final class RTKBaseStationInformation {

    /**
     * Held as a long, so ids beyond the int range are kept whole; RTK.connectToBaseStation takes
     * an id of this same type.
     */
    final long mBaseStationID;

    final String mBaseStationName;

    /**
     * No range is enforced here; whatever integer is passed to the constructor is returned
     * unchanged.
     */
    final int mSignalLevel;

    public RTKBaseStationInformation(
            long baseStationID,
            @Nonnull String baseStationName,
            int signalLevel) {
        mBaseStationID = baseStationID;
        mBaseStationName = baseStationName;
        mSignalLevel = signalLevel;
    }

    /**
     * The base station id
     */
    public long getBaseStationID() {
        return mBaseStationID;
    }

    /**
     * The base station name
     */
    @Nonnull
    public String getBaseStationName() {
        return mBaseStationName;
    }

    /**
     * The signal level
     */
    public int getSignalLevel() {
        return mSignalLevel;
    }

    @Override
    public String toString() {
        return "RTKBaseStationInformation{" +
                "mBaseStationID=" + mBaseStationID +
                ",mBaseStationName=" + mBaseStationName +
                ",mSignalLevel=" + mSignalLevel +
                "}";
    }
}
