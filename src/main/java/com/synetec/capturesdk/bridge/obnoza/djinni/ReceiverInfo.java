/*
 * Holds one immutable pair of a constellation-support flag and a satellite count; RTKState keeps
 * twelve of these, one per receiver and constellation.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public final class ReceiverInfo {
    /*package*/ final boolean mIsConstellationSupported;

    /*package*/ final int mSatelliteCount;

    public ReceiverInfo(final boolean isConstellationSupported,
                        final int satelliteCount) {
        this.mIsConstellationSupported = isConstellationSupported;
        this.mSatelliteCount = satelliteCount;
    }

    public boolean getIsConstellationSupported() {
        return mIsConstellationSupported;
    }

    public int getSatelliteCount() {
        return mSatelliteCount;
    }

    /**
     * Prints, e.g., ReceiverInfo{mIsConstellationSupported=false,mSatelliteCount=0} with no
     * spaces. The count is printed whatever the flag says, since the class does not link the two.
     */
    @Override
    public String toString() {
        return "ReceiverInfo{" +
                "mIsConstellationSupported=" + mIsConstellationSupported + "," +
                "mSatelliteCount=" + mSatelliteCount +
                "}";
    }
}
