/*
 * Immutable record of a waypoint mission: a list of Waypoint records plus mission-wide speeds,
 * finish action, photo trigger and photo intervals. writeToParcel flattens the whole tree into an
 * Android Parcel depth-first, with a count before each list, enums as ordinals and optional
 * doubles as a presence byte, so anything reading it back must follow exactly the same order. The
 * constructor stores the references it is given, so the waypoint list stays shared with the
 * caller.
 */
package com.synetec.capturesdk.djinni;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A waypoint mission as the capture SDK core hands it in. Parcelable: writeToParcel writes every
 * field, nested records included, so equal missions give equal parcels.
 */
public final class BridgeMission implements Parcelable {

    /*package*/ final ArrayList<Waypoint> mWaypoints;

    /*package*/ final double mSpeed;

    /*package*/ final double mStagingSpeed;

    /*package*/ final MissionFinishAction mMissionFinishAction;

    /*package*/ final PhotoTriggerType mPhotoTriggerType;

    /*package*/ final double mPhotoTimelapseInterval;

    /*package*/ final Double mPhotoDistanceInterval;

    /**
     * Keeps the waypoint list by reference without copying it, so later changes to that list show
     * here and in any later parcel. The Nonnull arguments are not checked here; a null list or
     * enum only fails with a NullPointerException in writeToParcel.
     */
    public BridgeMission(
            @Nonnull ArrayList<Waypoint> waypoints,
            double speed,
            double stagingSpeed,
            @Nonnull MissionFinishAction missionFinishAction,
            @Nonnull PhotoTriggerType photoTriggerType,
            double photoTimelapseInterval,
            @CheckForNull Double photoDistanceInterval) {
        this.mWaypoints = waypoints;
        this.mSpeed = speed;
        this.mStagingSpeed = stagingSpeed;
        this.mMissionFinishAction = missionFinishAction;
        this.mPhotoTriggerType = photoTriggerType;
        this.mPhotoTimelapseInterval = photoTimelapseInterval;
        this.mPhotoDistanceInterval = photoDistanceInterval;
    }

    /**
     * Returns the stored list itself, so edits made through it change this mission.
     */
    @Nonnull
    public ArrayList<Waypoint> getWaypoints() {
        return mWaypoints;
    }

    /** Flight speed along the wayline in m/s. */
    public double getSpeed() {
        return mSpeed;
    }

    /** Speed to the first waypoint in m/s. */
    public double getStagingSpeed() {
        return mStagingSpeed;
    }

    @Nonnull
    public MissionFinishAction getMissionFinishAction() {
        return mMissionFinishAction;
    }

    @Nonnull
    public PhotoTriggerType getPhotoTriggerType() {
        return mPhotoTriggerType;
    }

    /** Seconds between photos of a photo interval. */
    public double getPhotoTimelapseInterval() {
        return mPhotoTimelapseInterval;
    }

    /** Meters between photos of a photo distance, unless the action gives its own. */
    @CheckForNull
    public Double getPhotoDistanceInterval() {
        return mPhotoDistanceInterval;
    }

    @Override
    public String toString() {
        return "BridgeMission{" +
                "mWaypoints=" + mWaypoints + "," +
                "mSpeed=" + mSpeed + "," +
                "mStagingSpeed=" + mStagingSpeed + "," +
                "mMissionFinishAction=" + mMissionFinishAction + "," +
                "mPhotoTriggerType=" + mPhotoTriggerType + "," +
                "mPhotoTimelapseInterval=" + mPhotoTimelapseInterval + "," +
                "mPhotoDistanceInterval=" + mPhotoDistanceInterval +
                "}";
    }

    @Override
    public int describeContents() {
        // 0 tells Parcelable that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The count comes first so a reader knows how many waypoint blocks follow; an empty list
        // writes only 0.
        out.writeInt(mWaypoints.size());
        for (Waypoint waypoint : mWaypoints) {
            writeWaypoint(out, waypoint);
        }
        out.writeDouble(mSpeed);
        out.writeDouble(mStagingSpeed);
        // Enums are written by ordinal, so inserting or reordering their constants changes what
        // the same mission parcels to; NOACTION, for example, is 1.
        out.writeInt(mMissionFinishAction.ordinal());
        out.writeInt(mPhotoTriggerType.ordinal());
        out.writeDouble(mPhotoTimelapseInterval);
        // Last field: an interval of 2.5 ends the parcel with byte 1 then 2.5, and a null interval
        // with byte 0 alone.
        writeOptionalDouble(out, mPhotoDistanceInterval);
    }

    /**
     * Worked size: a waypoint with no speed and two actions without distances writes 10 doubles
     * (location 3, two orientations 6, radius 1), 3 presence bytes (speed plus one per action) and
     * 4 ints (action count, two type ordinals, shape ordinal).
     */
    private static void writeWaypoint(Parcel out, Waypoint waypoint) {
        out.writeDouble(waypoint.mLocation.mLocation2D.mLatitude);
        out.writeDouble(waypoint.mLocation.mLocation2D.mLongitude);
        out.writeDouble(waypoint.mLocation.mAltitude);
        writeOrientation(out, waypoint.mOrientation);
        writeOrientation(out, waypoint.mCameraOrientation);
        // Per-waypoint speed is optional, so only its presence byte is written when it is null.
        writeOptionalDouble(out, waypoint.mSpeed);
        out.writeDouble(waypoint.mRadius);
        // Each action writes its type ordinal then its optional photo distance; a TAKEPHOTO with
        // no distance is int 0 followed by byte 0.
        out.writeInt(waypoint.mActions.size());
        for (WaypointAction action : waypoint.mActions) {
            out.writeInt(action.mType.ordinal());
            writeOptionalDouble(out, action.mCameraPhotoDistance);
        }
        // Only the region's shape is written; CORRIDOR, the sole shape, is ordinal 0.
        out.writeInt(waypoint.mRegion.mShape.ordinal());
    }

    private static void writeOrientation(Parcel out, Orientation orientation) {
        // Yaw, pitch, roll order, shared by the aircraft and camera orientations.
        out.writeDouble(orientation.mYaw);
        out.writeDouble(orientation.mPitch);
        out.writeDouble(orientation.mRoll);
    }

    /** A presence byte, then the value when present. */
    private static void writeOptionalDouble(Parcel out, Double value) {
        // The value is unboxed only on the non-null branch, so a null never reaches auto-unboxing.
        if (value != null) {
            out.writeByte((byte) 1);
            out.writeDouble(value);
        } else {
            out.writeByte((byte) 0);
        }
    }
}
