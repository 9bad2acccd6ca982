package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * The capture count and time interval(the unit is sec) settings for time-lapse photography.
 */
public final class PhotoTimeIntervalSettings {
    final int mCaptureCount;

    /**
     * Whole seconds only: an int cannot hold sub-second intervals such as 0.5 s.
     */
    final int mTimeIntervalInSeconds;

    public PhotoTimeIntervalSettings(
            int captureCount,
            int timeIntervalInSeconds) {
        // Neither value is range-checked; zero or negative counts and intervals are stored as
        // given.
        mCaptureCount = captureCount;
        mTimeIntervalInSeconds = timeIntervalInSeconds;
    }

    /**
     * Get the capture count setting for time-lapse photography.
     */
    public int getCaptureCount() {
        return mCaptureCount;
    }

    /**
     * Get the time interval(the unit is sec) setting for time-lapse photography
     */
    public int getTimeIntervalInSeconds() {
        return mTimeIntervalInSeconds;
    }

    @Override
    public String toString() {
        return "PhotoTimeIntervalSettings{" +
                "mCaptureCount=" + mCaptureCount +
                ",mTimeIntervalInSeconds=" + mTimeIntervalInSeconds +
                "}";
    }
}
