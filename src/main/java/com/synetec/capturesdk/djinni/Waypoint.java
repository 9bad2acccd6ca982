package com.synetec.capturesdk.djinni;

import java.util.ArrayList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * One waypoint of a mission: where the aircraft goes, how it faces there and what it does.
 */
public final class Waypoint {

    /*package*/ final GeoLocation3D mLocation;

    /*package*/ final Orientation mOrientation;

    /*package*/ final Orientation mCameraOrientation;

    /*package*/ final Double mSpeed;

    /*package*/ final double mRadius;

    /*package*/ final ArrayList<WaypointAction> mActions;

    /*package*/ final CaptureRegion mRegion;

    public Waypoint(
            @Nonnull GeoLocation3D location,
            @Nonnull Orientation orientation,
            @Nonnull Orientation cameraOrientation,
            @CheckForNull Double speed,
            double radius,
            @Nonnull ArrayList<WaypointAction> actions,
            @Nonnull CaptureRegion region) {
        this.mLocation = location;
        this.mOrientation = orientation;
        this.mCameraOrientation = cameraOrientation;
        this.mSpeed = speed;
        this.mRadius = radius;
        this.mActions = actions;
        this.mRegion = region;
    }

    @Nonnull
    public GeoLocation3D getLocation() {
        return mLocation;
    }

    /** The aircraft's orientation at the waypoint. */
    @Nonnull
    public Orientation getOrientation() {
        return mOrientation;
    }

    @Nonnull
    public Orientation getCameraOrientation() {
        return mCameraOrientation;
    }

    /** Speed to reach the waypoint in m/s; null when not set. */
    @CheckForNull
    public Double getSpeed() {
        return mSpeed;
    }

    /** Turn radius in meters. */
    public double getRadius() {
        return mRadius;
    }

    @Nonnull
    public ArrayList<WaypointAction> getActions() {
        return mActions;
    }

    @Nonnull
    public CaptureRegion getRegion() {
        return mRegion;
    }

    @Override
    public String toString() {
        return "Waypoint{" +
                "mLocation=" + mLocation + "," +
                "mOrientation=" + mOrientation + "," +
                "mCameraOrientation=" + mCameraOrientation + "," +
                "mSpeed=" + mSpeed + "," +
                "mRadius=" + mRadius + "," +
                "mActions=" + mActions + "," +
                "mRegion=" + mRegion +
                "}";
    }
}
