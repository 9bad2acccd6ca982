package com.synetec.capturesdk.bridge.utils.djinni;

/**
 * Stick values of one virtual stick command. How each is read depends on the controller's
 * control modes and coordinate system.
 */
public final class VirtualStickControlData {

    /*package*/ final double mPitch;

    /*package*/ final double mRoll;

    /*package*/ final double mYaw;

    /*package*/ final double mVerticalThrottle;

    public VirtualStickControlData(
            double pitch,
            double roll,
            double yaw,
            double verticalThrottle) {
        this.mPitch = pitch;
        this.mRoll = roll;
        this.mYaw = yaw;
        this.mVerticalThrottle = verticalThrottle;
    }

    public double getPitch() {
        return mPitch;
    }

    public double getRoll() {
        return mRoll;
    }

    public double getYaw() {
        return mYaw;
    }

    public double getVerticalThrottle() {
        return mVerticalThrottle;
    }

    @Override
    public String toString() {
        return "VirtualStickControlData{" +
                "mPitch=" + mPitch + "," +
                "mRoll=" + mRoll + "," +
                "mYaw=" + mYaw + "," +
                "mVerticalThrottle=" + mVerticalThrottle +
                "}";
    }
}
