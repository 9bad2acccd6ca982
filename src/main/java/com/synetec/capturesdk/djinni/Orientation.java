/*
 * Immutable yaw, pitch and roll triple, kept as given with no range or wrap check. Waypoint holds
 * two of them, one for the aircraft and one for the camera, and BridgeMission writes each as yaw,
 * pitch, roll.
 */
package com.synetec.capturesdk.djinni;

/**
 * Yaw, pitch and roll in degrees.
 */
public final class Orientation {

    /*package*/ final double mYaw;

    /*package*/ final double mPitch;

    /*package*/ final double mRoll;

    public Orientation(
            double yaw,
            double pitch,
            double roll) {
        this.mYaw = yaw;
        this.mPitch = pitch;
        this.mRoll = roll;
    }

    public double getYaw() {
        return mYaw;
    }

    public double getPitch() {
        return mPitch;
    }

    public double getRoll() {
        return mRoll;
    }

    @Override
    public String toString() {
        return "Orientation{" +
                "mYaw=" + mYaw + "," +
                "mPitch=" + mPitch + "," +
                "mRoll=" + mRoll +
                "}";
    }
}
