package com.synetec.capturesdk.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * An action done at a waypoint.
 */
public final class WaypointAction {

    /*package*/ final WaypointActionType mType;

    /*package*/ final Double mCameraPhotoDistance;

    public WaypointAction(
            @Nonnull WaypointActionType type,
            @CheckForNull Double cameraPhotoDistance) {
        this.mType = type;
        this.mCameraPhotoDistance = cameraPhotoDistance;
    }

    @Nonnull
    public WaypointActionType getType() {
        return mType;
    }

    /**
     * Distance in meters between photos for STARTPHOTODISTANCE; null takes the mission's.
     */
    @CheckForNull
    public Double getCameraPhotoDistance() {
        return mCameraPhotoDistance;
    }

    @Override
    public String toString() {
        return "WaypointAction{" +
                "mType=" + mType + "," +
                "mCameraPhotoDistance=" + mCameraPhotoDistance +
                "}";
    }
}
