package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * Standard deviations of longitude, latitude, and altitude in meters.
 */
public final class LocationStandardDeviation {

    /*package*/ final float mStdLatitude;

    /*package*/ final float mStdLongitude;

    /*package*/ final float mStdAltitude;

    /**
     * Values are float meters, per the class doc. They are stored without any sign or range check.
     */
    public LocationStandardDeviation(
            float stdLatitude,
            float stdLongitude,
            float stdAltitude) {
        this.mStdLatitude = stdLatitude;
        this.mStdLongitude = stdLongitude;
        this.mStdAltitude = stdAltitude;
    }

    /**
     * Delta from the actual latitude
     */
    public float getStdLatitude() {
        return mStdLatitude;
    }

    /**
     * Delta from the actual longitude
     */
    public float getStdLongitude() {
        return mStdLongitude;
    }

    /**
     * Delta from the actual altitude
     */
    public float getStdAltitude() {
        return mStdAltitude;
    }

    /**
     * There is no equals or hashCode override, so two instances with the same deviations compare
     * unequal.
     */
    @Override
    public String toString() {
        return "LocationStandardDeviation{"
                + "mStdLatitude=" + mStdLatitude + ","
                + "mStdLongitude=" + mStdLongitude + ","
                + "mStdAltitude=" + mStdAltitude
                + "}";
    }
}
