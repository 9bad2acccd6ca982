/*
 * Immutable latitude and longitude pair, kept as given with no range check. GeoLocation3D wraps
 * it, and BridgeMission writes latitude before longitude into its parcel, so a reader depends on
 * that order.
 */
package com.synetec.capturesdk.djinni;

/**
 * Latitude and longitude in degrees.
 */
public final class GeoLocation2D {

    /*package*/ final double mLatitude;

    /*package*/ final double mLongitude;

    public GeoLocation2D(
            double latitude,
            double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        return "GeoLocation2D{" +
                "mLatitude=" + mLatitude + "," +
                "mLongitude=" + mLongitude +
                "}";
    }
}
