/*
 * Holds a minimum and maximum gimbal pitch exactly as given. It has no equals override, so
 * instances compare by identity.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * Gimbal pitch minimum and maximum values (rad)
 */
public final class GimbalPitchMinMax {

    /*package*/ final double mMinValue;

    /*package*/ final double mMaxValue;

    public GimbalPitchMinMax(
            double minValue,
            double maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    public double getMinValue() {
        return mMinValue;
    }

    public double getMaxValue() {
        return mMaxValue;
    }

    @Override
    public String toString() {
        // For limits -1.5 and 0.5 this prints GimbalPitchMinMax{mMinValue=-1.5,mMaxValue=0.5}.
        return "GimbalPitchMinMax{"
                + "mMinValue=" + mMinValue + ","
                + "mMaxValue=" + mMaxValue
                + "}";
    }
}
