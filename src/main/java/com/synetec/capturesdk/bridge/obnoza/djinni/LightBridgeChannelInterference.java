/*
 * Immutable record of one frequency band, given by start and end values, with an integer power
 * reading. A listener receives a list of these records as one profile.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * LightBridge channel power profile
 */
public final class LightBridgeChannelInterference {

    /*package*/ final double mFrequencyFrom;

    /*package*/ final double mFrequencyTo;

    /*package*/ final int mPower;

    public LightBridgeChannelInterference(
            double frequencyFrom,
            double frequencyTo,
            int power) {
        // No ordering or range check is made; the three values are kept exactly as passed.
        mFrequencyFrom = frequencyFrom;
        mFrequencyTo = frequencyTo;
        mPower = power;
    }

    /**
     * Frequency in channel
     */
    public double getFrequencyFrom() {
        return mFrequencyFrom;
    }

    /**
     * Frequency in channel
     */
    public double getFrequencyTo() {
        return mFrequencyTo;
    }

    /**
     * Power on each channel
     */
    public int getPower() {
        return mPower;
    }

    @Override
    public String toString() {
        // For 2400.0, 2410.0 and 5 this prints
        // LightBridgeChannelInterference{mFrequencyFrom=2400.0,mFrequencyTo=2410.0,mPower=5}.
        return "LightBridgeChannelInterference{"
                + "mFrequencyFrom=" + mFrequencyFrom + ","
                + "mFrequencyTo=" + mFrequencyTo + ","
                + "mPower=" + mPower
                + "}";
    }
}
