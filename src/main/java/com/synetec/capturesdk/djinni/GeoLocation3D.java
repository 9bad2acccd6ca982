/*
 * Immutable pairing of a GeoLocation2D with an altitude, used as a Waypoint's location. The 2D
 * part is stored by reference and not checked for null; BridgeMission parcels its latitude and
 * longitude, then the altitude.
 */
package com.synetec.capturesdk.djinni;

import javax.annotation.Nonnull;

/**
 * A 2D location with an altitude in meters.
 */
public final class GeoLocation3D {

    /*package*/ final GeoLocation2D mLocation2D;

    /*package*/ final double mAltitude;

    public GeoLocation3D(
            @Nonnull GeoLocation2D location2D,
            double altitude) {
        this.mLocation2D = location2D;
        this.mAltitude = altitude;
    }

    @Nonnull
    public GeoLocation2D getLocation2D() {
        return mLocation2D;
    }

    public double getAltitude() {
        return mAltitude;
    }

    @Override
    public String toString() {
        return "GeoLocation3D{" +
                "mLocation2D=" + mLocation2D + "," +
                "mAltitude=" + mAltitude +
                "}";
    }
}
