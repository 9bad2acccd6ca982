/*
 * Immutable holder for four integer focal-length figures of the hybrid zoom, read through getters
 * and printed by toString; it is the value that CameraHybridZoomSpecListener receives.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * Focal length limits and step of the camera hybrid zoom.
 */
public final class CameraHybridZoomSpec {

    /**
     * The fields are final and package-private, so code in the same package can read them
     * directly, but nothing can change them after construction.
     */
    final int mMaxHybridFocalLength;

    final int mMinHybridFocalLength;

    final int mMaxOpticalFocalLength;

    final int mFocalLengthStep;

    /**
     * The constructor stores the four values as given, with no check that the minimum is below the
     * maximum or that the step is positive.
     */
    public CameraHybridZoomSpec(
        int maxHybridFocalLength,
        int minHybridFocalLength,
        int maxOpticalFocalLength,
        int focalLengthStep) {
        this.mMaxHybridFocalLength = maxHybridFocalLength;
        this.mMinHybridFocalLength = minHybridFocalLength;
        this.mMaxOpticalFocalLength = maxOpticalFocalLength;
        this.mFocalLengthStep = focalLengthStep;
    }

    public int getMaxHybridFocalLength() {
        return mMaxHybridFocalLength;
    }

    public int getMinHybridFocalLength() {
        return mMinHybridFocalLength;
    }

    public int getMaxOpticalFocalLength() {
        return mMaxOpticalFocalLength;
    }

    public int getFocalLengthStep() {
        return mFocalLengthStep;
    }

    @Override
    public String toString() {
        return "CameraHybridZoomSpec" + "{"
            + "mMaxHybridFocalLength=" + mMaxHybridFocalLength + ","
            + "mMinHybridFocalLength=" + mMinHybridFocalLength + ","
            + "mMaxOpticalFocalLength=" + mMaxOpticalFocalLength + ","
            + "mFocalLengthStep=" + mFocalLengthStep
            + "}";
    }
}
