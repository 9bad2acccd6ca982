/*
 * Holds an immutable snapshot of camera system status: two mode values, many boolean activity
 * flags and three int counters (panorama photo count, panorama progress and video recording time).
 * All nineteen fields are set once in the constructor and exposed through getters. equals,
 * hashCode and toString each cover every field in declaration order, so hashes agree whenever
 * equals holds.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public final class SystemState {

    /*package*/ final CameraMode mMode;

    /*package*/ final FlatCameraMode mFlatCameraMode;

    /*package*/ final boolean mIsInPlayback;

    /*package*/ final boolean mIsShootingSinglePhoto;

    /*package*/ final boolean mIsShootingSinglePhotoInRAWFormat;

    /*package*/ final boolean mIsShootingIntervalPhoto;

    /*package*/ final boolean mIsShootingBurstPhoto;

    /*package*/ final boolean mIsShootingRAWBurstPhoto;

    /*package*/ final int mCurrentPanoramaPhotoCount;

    /*package*/ final boolean mIsShootingPanoramaPhoto;

    /*package*/ final boolean mIsShootingHyperlapse;

    /*package*/ final boolean mIsShootingVisionBokehPhoto;

    /*package*/ final boolean mIsShootingSuperResolutionPhoto;

    /*package*/ final boolean mIsStoringFile;

    /*package*/ final int mPanoramaProgress;

    /*package*/ final boolean mIsRecording;

    /*package*/ final int mCurrentVideoRecordingTime;

    /*package*/ final boolean mIsOverheating;

    /*package*/ final boolean mHasError;

    /**
     * Every argument is copied without validation. mode and flatCameraMode must be non-null
     * because hashCode calls their hashCode methods directly, and the ints keep whatever sign and
     * units the caller supplies.
     */
    public SystemState(
            @Nonnull CameraMode mode,
            @Nonnull FlatCameraMode flatCameraMode,
            boolean isInPlayback,
            boolean isShootingSinglePhoto,
            boolean isShootingSinglePhotoInRAWFormat,
            boolean isShootingIntervalPhoto,
            boolean isShootingBurstPhoto,
            boolean isShootingRAWBurstPhoto,
            int currentPanoramaPhotoCount,
            boolean isShootingPanoramaPhoto,
            boolean isShootingHyperlapse,
            boolean isShootingVisionBokehPhoto,
            boolean isShootingSuperResolutionPhoto,
            boolean isStoringFile,
            int panoramaProgress,
            boolean isRecording,
            int currentVideoRecordingTime,
            boolean isOverheating,
            boolean hasError) {
        mMode = mode;
        mFlatCameraMode = flatCameraMode;
        mIsInPlayback = isInPlayback;
        mIsShootingSinglePhoto = isShootingSinglePhoto;
        mIsShootingSinglePhotoInRAWFormat = isShootingSinglePhotoInRAWFormat;
        mIsShootingIntervalPhoto = isShootingIntervalPhoto;
        mIsShootingBurstPhoto = isShootingBurstPhoto;
        mIsShootingRAWBurstPhoto = isShootingRAWBurstPhoto;
        mCurrentPanoramaPhotoCount = currentPanoramaPhotoCount;
        mIsShootingPanoramaPhoto = isShootingPanoramaPhoto;
        mIsShootingHyperlapse = isShootingHyperlapse;
        mIsShootingVisionBokehPhoto = isShootingVisionBokehPhoto;
        mIsShootingSuperResolutionPhoto = isShootingSuperResolutionPhoto;
        mIsStoringFile = isStoringFile;
        mPanoramaProgress = panoramaProgress;
        mIsRecording = isRecording;
        mCurrentVideoRecordingTime = currentVideoRecordingTime;
        mIsOverheating = isOverheating;
        mHasError = hasError;
    }

    @Nonnull
    public CameraMode getMode() {
        return mMode;
    }

    @Nonnull
    public FlatCameraMode getFlatCameraMode() {
        return mFlatCameraMode;
    }

    public boolean getIsInPlayback() {
        return mIsInPlayback;
    }

    public boolean getIsShootingSinglePhoto() {
        return mIsShootingSinglePhoto;
    }

    /**
     * The RAW single-photo flag is stored independently of mIsShootingSinglePhoto, and nothing
     * here ties the two together, so any combination can be constructed.
     */
    public boolean getIsShootingSinglePhotoInRAWFormat() {
        return mIsShootingSinglePhotoInRAWFormat;
    }

    public boolean getIsShootingIntervalPhoto() {
        return mIsShootingIntervalPhoto;
    }

    public boolean getIsShootingBurstPhoto() {
        return mIsShootingBurstPhoto;
    }

    public boolean getIsShootingRAWBurstPhoto() {
        return mIsShootingRAWBurstPhoto;
    }

    public int getCurrentPanoramaPhotoCount() {
        return mCurrentPanoramaPhotoCount;
    }

    public boolean getIsShootingPanoramaPhoto() {
        return mIsShootingPanoramaPhoto;
    }

    public boolean getIsShootingHyperlapse() {
        return mIsShootingHyperlapse;
    }

    public boolean getIsShootingVisionBokehPhoto() {
        return mIsShootingVisionBokehPhoto;
    }

    public boolean getIsShootingSuperResolutionPhoto() {
        return mIsShootingSuperResolutionPhoto;
    }

    public boolean getIsStoringFile() {
        return mIsStoringFile;
    }

    public int getPanoramaProgress() {
        return mPanoramaProgress;
    }

    public boolean getIsRecording() {
        return mIsRecording;
    }

    /**
     * Returns the int passed to the constructor; the object never advances it, so each updated
     * recording time needs a new SystemState.
     */
    public int getCurrentVideoRecordingTime() {
        return mCurrentVideoRecordingTime;
    }

    public boolean getIsOverheating() {
        return mIsOverheating;
    }

    public boolean getHasError() {
        return mHasError;
    }

    /**
     * Returns false for null or for any object that is not a SystemState, since instanceof fails
     * on null; the class is final, so no subclass can take part.
     */
    @Override
    public boolean equals(@CheckForNull Object obj) {
        if (!(obj instanceof SystemState)) return false;
        SystemState other = (SystemState) obj;
        // The two mode fields are compared with ==, that is by reference, so equal modes must be
        // the same instance; all other fields are primitives compared by value. The && chain stops
        // at the first differing field, checked in declaration order.
        return (this.mMode == other.mMode)
                && (this.mFlatCameraMode == other.mFlatCameraMode)
                && (this.mIsInPlayback == other.mIsInPlayback)
                && (this.mIsShootingSinglePhoto == other.mIsShootingSinglePhoto)
                && (this.mIsShootingSinglePhotoInRAWFormat == other.mIsShootingSinglePhotoInRAWFormat)
                && (this.mIsShootingIntervalPhoto == other.mIsShootingIntervalPhoto)
                && (this.mIsShootingBurstPhoto == other.mIsShootingBurstPhoto)
                && (this.mIsShootingRAWBurstPhoto == other.mIsShootingRAWBurstPhoto)
                && (this.mCurrentPanoramaPhotoCount == other.mCurrentPanoramaPhotoCount)
                && (this.mIsShootingPanoramaPhoto == other.mIsShootingPanoramaPhoto)
                && (this.mIsShootingHyperlapse == other.mIsShootingHyperlapse)
                && (this.mIsShootingVisionBokehPhoto == other.mIsShootingVisionBokehPhoto)
                && (this.mIsShootingSuperResolutionPhoto == other.mIsShootingSuperResolutionPhoto)
                && (this.mIsStoringFile == other.mIsStoringFile)
                && (this.mPanoramaProgress == other.mPanoramaProgress)
                && (this.mIsRecording == other.mIsRecording)
                && (this.mCurrentVideoRecordingTime == other.mCurrentVideoRecordingTime)
                && (this.mIsOverheating == other.mIsOverheating)
                && (this.mHasError == other.mHasError);
    }

    /**
     * Folds the fields with a multiply-by-31 scheme starting from 17, letting int overflow wrap
     * silently; booleans contribute 1 or 0 and ints contribute their raw value.
     */
    @Override
    public int hashCode() {
        int __result = 17;
        // With mMode hashing to h, this step gives 31 * 17 + h = 527 + h; every later step
        // multiplies the running value by 31 before adding the next field.
        __result = 31 * __result + this.mMode.hashCode();
        __result = 31 * __result + this.mFlatCameraMode.hashCode();
        __result = 31 * __result + (this.mIsInPlayback ? 1 : 0);
        __result = 31 * __result + (this.mIsShootingSinglePhoto ? 1 : 0);
        __result = 31 * __result + (this.mIsShootingSinglePhotoInRAWFormat ? 1 : 0);
        __result = 31 * __result + (this.mIsShootingIntervalPhoto ? 1 : 0);
        __result = 31 * __result + (this.mIsShootingBurstPhoto ? 1 : 0);
        __result = 31 * __result + (this.mIsShootingRAWBurstPhoto ? 1 : 0);
        // Ten more steps follow, so raising mCurrentPanoramaPhotoCount by 1 changes the final hash
        // by 31 to the power 10, wrapped to 32 bits.
        __result = 31 * __result + this.mCurrentPanoramaPhotoCount;
        __result = 31 * __result + (this.mIsShootingPanoramaPhoto ? 1 : 0);
        __result = 31 * __result + (this.mIsShootingHyperlapse ? 1 : 0);
        __result = 31 * __result + (this.mIsShootingVisionBokehPhoto ? 1 : 0);
        __result = 31 * __result + (this.mIsShootingSuperResolutionPhoto ? 1 : 0);
        __result = 31 * __result + (this.mIsStoringFile ? 1 : 0);
        __result = 31 * __result + this.mPanoramaProgress;
        __result = 31 * __result + (this.mIsRecording ? 1 : 0);
        __result = 31 * __result + this.mCurrentVideoRecordingTime;
        __result = 31 * __result + (this.mIsOverheating ? 1 : 0);
        // mHasError is added last with no further multiplication, so two states differing only in
        // that flag have hashes exactly 1 apart; states differing only in mIsOverheating are 31
        // apart.
        __result = 31 * __result + (this.mHasError ? 1 : 0);
        return __result;
    }

    /**
     * Builds a debug string naming each field with its m prefix, separated by commas without
     * spaces, e.g. SystemState{mMode=...,mFlatCameraMode=...,...}; the mode values print through
     * their own toString.
     */
    @Override
    public String toString() {
        return "SystemState{" +
                "mMode=" + mMode + "," +
                "mFlatCameraMode=" + mFlatCameraMode + "," +
                "mIsInPlayback=" + mIsInPlayback + "," +
                "mIsShootingSinglePhoto=" + mIsShootingSinglePhoto + "," +
                "mIsShootingSinglePhotoInRAWFormat=" + mIsShootingSinglePhotoInRAWFormat + "," +
                "mIsShootingIntervalPhoto=" + mIsShootingIntervalPhoto + "," +
                "mIsShootingBurstPhoto=" + mIsShootingBurstPhoto + "," +
                "mIsShootingRAWBurstPhoto=" + mIsShootingRAWBurstPhoto + "," +
                "mCurrentPanoramaPhotoCount=" + mCurrentPanoramaPhotoCount + "," +
                "mIsShootingPanoramaPhoto=" + mIsShootingPanoramaPhoto + "," +
                "mIsShootingHyperlapse=" + mIsShootingHyperlapse + "," +
                "mIsShootingVisionBokehPhoto=" + mIsShootingVisionBokehPhoto + "," +
                "mIsShootingSuperResolutionPhoto=" + mIsShootingSuperResolutionPhoto + "," +
                "mIsStoringFile=" + mIsStoringFile + "," +
                "mPanoramaProgress=" + mPanoramaProgress + "," +
                "mIsRecording=" + mIsRecording + "," +
                "mCurrentVideoRecordingTime=" + mCurrentVideoRecordingTime + "," +
                "mIsOverheating=" + mIsOverheating + "," +
                "mHasError=" + mHasError +
        "}";
    }

}
