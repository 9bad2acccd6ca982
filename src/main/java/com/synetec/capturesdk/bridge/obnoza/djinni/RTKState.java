/*
 * Holds one immutable snapshot of RTK positioning status: usage flags, satellite counts,
 * altitudes, positioning and heading solutions, mobile, fused and base station positions, and
 * per-constellation receiver data for two mobile receivers and one base receiver. The constructor
 * takes every value at once, and only the getters and toString read them back, so a changed
 * reading needs a new instance. RTKStateCallback.onValueUpdated delivers values of this type. The
 * fields are package-private, so code in this package can read them directly without the getters.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.djinni.GeoLocation2D;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * All fields are final and there are no setters, but references are stored as given, so a snapshot
 * is only as unchanging as the PositioningSolution, HeadingSolution, GeoLocation2D and
 * LocationStandardDeviation objects it holds. ReceiverInfo values cannot change because their
 * fields are final. The class defines no equals or hashCode, so two snapshots with identical
 * values compare unequal and hash by identity.
 */
public final class RTKState {
    /*package*/ final boolean mIsRTKBeingUsed;

    /*package*/ final int mStation1SatelliteCount;

    /*package*/ final int mStation2SatelliteCount;

    /*package*/ final boolean mIsTakeoffAltitudeRecorded;

    /*package*/ final float mTakeoffAltitude;

    /**
     * Boxed so it can be null, unlike the two primitive per-station counts. A null passed to the
     * constructor is kept as null, not turned into zero, so readers must test it before unboxing.
     */
    @CheckForNull
    /*package*/ final Integer mSatelliteCount;

    /*package*/ final float mEllipsoidHeight;

    /*package*/ final float mAircraftAltitude;

    @Nonnull
    /*package*/ final PositioningSolution mPositioningSolution;

    /**
     * May be null, and toString then prints the word null for it.
     */
    @CheckForNull
    /*package*/ final String mError;

    /**
     * Unlike mFusionHeading, which is a primitive float and so always holds a number, this heading
     * may be absent.
     */
    @CheckForNull
    /*package*/ final Float mHeading;

    @Nonnull
    /*package*/ final HeadingSolution mHeadingSolution;

    /**
     * Each of the three GeoLocation2D fields (mobile, fused mobile and base) is paired with its
     * own float altitude field declared just after it.
     */
    @Nonnull
    /*package*/ final GeoLocation2D mMobileStationLocation;

    /*package*/ final float mMobileStationAltitude;

    /**
     * Stored as one LocationStandardDeviation reference for the mobile station only; the base and
     * fused positions carry no deviation here.
     */
    @Nonnull
    /*package*/ final LocationStandardDeviation mMobileStationStandardDeviation;

    @Nonnull
    /*package*/ final GeoLocation2D mFusionMobileStationLocation;

    /*package*/ final float mFusionMobileStationAltitude;

    /*package*/ final float mFusionHeading;

    @Nonnull
    /*package*/ final GeoLocation2D mBaseStationLocation;

    /*package*/ final float mBaseStationAltitude;

    /**
     * The next twelve ReceiverInfo fields form a fixed grid: receiver 1, then receiver 2, then the
     * base station. Each covers GPS, BeiDou, GLONASS and Galileo in that order, and the
     * constructor parameters follow the same order.
     */
    @Nonnull
    /*package*/ final ReceiverInfo mMobileStationReceiver1GPSInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mMobileStationReceiver1BeiDouInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mMobileStationReceiver1GLONASSInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mMobileStationReceiver1GalileoInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mMobileStationReceiver2GPSInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mMobileStationReceiver2BeiDouInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mMobileStationReceiver2GLONASSInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mMobileStationReceiver2GalileoInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mBaseStationReceiverGPSInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mBaseStationReceiverBeiDouInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mBaseStationReceiverGLONASSInfo;

    @Nonnull
    /*package*/ final ReceiverInfo mBaseStationReceiverGalileoInfo;

    /**
     * Assigns each argument to its field without copying, validating or converting anything. There
     * are 32 positional parameters, and many share a type: seven floats, two ints, three
     * GeoLocation2D and twelve ReceiverInfo. Swapping two arguments of the same type still
     * compiles and silently files data under the wrong field, so call sites must match the field
     * order exactly.
     */
    public RTKState(final boolean isRTKBeingUsed,
                    final int station1SatelliteCount,
                    final int station2SatelliteCount,
                    final boolean isTakeoffAltitudeRecorded,
                    final float takeoffAltitude,
                    @CheckForNull final Integer satelliteCount,
                    final float ellipsoidHeight,
                    final float aircraftAltitude,
                    @Nonnull final PositioningSolution positioningSolution,
                    @CheckForNull final String error,
                    @CheckForNull final Float heading,
                    @Nonnull final HeadingSolution headingSolution,
                    @Nonnull final GeoLocation2D mobileStationLocation,
                    final float mobileStationAltitude,
                    @Nonnull final LocationStandardDeviation mobileStationStandardDeviation,
                    @Nonnull final GeoLocation2D fusionMobileStationLocation,
                    final float fusionMobileStationAltitude,
                    final float fusionHeading,
                    @Nonnull final GeoLocation2D baseStationLocation,
                    final float baseStationAltitude,
                    @Nonnull final ReceiverInfo mobileStationReceiver1GPSInfo,
                    @Nonnull final ReceiverInfo mobileStationReceiver1BeiDouInfo,
                    @Nonnull final ReceiverInfo mobileStationReceiver1GLONASSInfo,
                    @Nonnull final ReceiverInfo mobileStationReceiver1GalileoInfo,
                    @Nonnull final ReceiverInfo mobileStationReceiver2GPSInfo,
                    @Nonnull final ReceiverInfo mobileStationReceiver2BeiDouInfo,
                    @Nonnull final ReceiverInfo mobileStationReceiver2GLONASSInfo,
                    @Nonnull final ReceiverInfo mobileStationReceiver2GalileoInfo,
                    @Nonnull final ReceiverInfo baseStationReceiverGPSInfo,
                    @Nonnull final ReceiverInfo baseStationReceiverBeiDouInfo,
                    @Nonnull final ReceiverInfo baseStationReceiverGLONASSInfo,
                    @Nonnull final ReceiverInfo baseStationReceiverGalileoInfo) {
        this.mIsRTKBeingUsed = isRTKBeingUsed;
        this.mStation1SatelliteCount = station1SatelliteCount;
        this.mStation2SatelliteCount = station2SatelliteCount;
        this.mIsTakeoffAltitudeRecorded = isTakeoffAltitudeRecorded;
        this.mTakeoffAltitude = takeoffAltitude;
        // The boxed value is kept as is, so null stays distinct from a real count of 0.
        this.mSatelliteCount = satelliteCount;
        this.mEllipsoidHeight = ellipsoidHeight;
        this.mAircraftAltitude = aircraftAltitude;
        this.mPositioningSolution = positioningSolution;
        this.mError = error;
        this.mHeading = heading;
        this.mHeadingSolution = headingSolution;
        this.mMobileStationLocation = mobileStationLocation;
        this.mMobileStationAltitude = mobileStationAltitude;
        this.mMobileStationStandardDeviation = mobileStationStandardDeviation;
        this.mFusionMobileStationLocation = fusionMobileStationLocation;
        this.mFusionMobileStationAltitude = fusionMobileStationAltitude;
        this.mFusionHeading = fusionHeading;
        this.mBaseStationLocation = baseStationLocation;
        this.mBaseStationAltitude = baseStationAltitude;
        this.mMobileStationReceiver1GPSInfo = mobileStationReceiver1GPSInfo;
        this.mMobileStationReceiver1BeiDouInfo = mobileStationReceiver1BeiDouInfo;
        this.mMobileStationReceiver1GLONASSInfo = mobileStationReceiver1GLONASSInfo;
        this.mMobileStationReceiver1GalileoInfo = mobileStationReceiver1GalileoInfo;
        this.mMobileStationReceiver2GPSInfo = mobileStationReceiver2GPSInfo;
        this.mMobileStationReceiver2BeiDouInfo = mobileStationReceiver2BeiDouInfo;
        this.mMobileStationReceiver2GLONASSInfo = mobileStationReceiver2GLONASSInfo;
        this.mMobileStationReceiver2GalileoInfo = mobileStationReceiver2GalileoInfo;
        this.mBaseStationReceiverGPSInfo = baseStationReceiverGPSInfo;
        this.mBaseStationReceiverBeiDouInfo = baseStationReceiverBeiDouInfo;
        this.mBaseStationReceiverGLONASSInfo = baseStationReceiverGLONASSInfo;
        this.mBaseStationReceiverGalileoInfo = baseStationReceiverGalileoInfo;
    }

    public boolean getIsRTKBeingUsed() {
        return mIsRTKBeingUsed;
    }

    /**
     * The per-station counts are primitive ints and so always have a value, even when
     * getSatelliteCount returns null.
     */
    public int getStation1SatelliteCount() {
        return mStation1SatelliteCount;
    }

    public int getStation2SatelliteCount() {
        return mStation2SatelliteCount;
    }

    public boolean getIsTakeoffAltitudeRecorded() {
        return mIsTakeoffAltitudeRecorded;
    }

    /**
     * Returned whatever getIsTakeoffAltitudeRecorded holds; the class links the two only by name,
     * so a false flag can still come with a non-zero float here.
     */
    public float getTakeoffAltitude() {
        return mTakeoffAltitude;
    }

    /**
     * Returns null when the constructor received null. Assigning the result to an int auto-unboxes
     * it and then throws NullPointerException.
     */
    @CheckForNull
    public Integer getSatelliteCount() {
        return mSatelliteCount;
    }

    public float getEllipsoidHeight() {
        return mEllipsoidHeight;
    }

    public float getAircraftAltitude() {
        return mAircraftAltitude;
    }

    @Nonnull
    public PositioningSolution getPositioningSolution() {
        return mPositioningSolution;
    }

    /**
     * Null when no error text was supplied; nothing here turns it into an empty string.
     */
    @CheckForNull
    public String getError() {
        return mError;
    }

    /**
     * Same unboxing rule as getSatelliteCount: a null result assigned to a float throws
     * NullPointerException. getFusionHeading always gives a number instead.
     */
    @CheckForNull
    public Float getHeading() {
        return mHeading;
    }

    @Nonnull
    public HeadingSolution getHeadingSolution() {
        return mHeadingSolution;
    }

    /**
     * Returns the stored reference itself, not a copy, so every holder of this snapshot sees the
     * same object.
     */
    @Nonnull
    public GeoLocation2D getMobileStationLocation() {
        return mMobileStationLocation;
    }

    public float getMobileStationAltitude() {
        return mMobileStationAltitude;
    }

    @Nonnull
    public LocationStandardDeviation getMobileStationStandardDeviation() {
        return mMobileStationStandardDeviation;
    }

    @Nonnull
    public GeoLocation2D getFusionMobileStationLocation() {
        return mFusionMobileStationLocation;
    }

    public float getFusionMobileStationAltitude() {
        return mFusionMobileStationAltitude;
    }

    /**
     * A primitive float, so it always has a value, unlike the nullable heading from getHeading.
     */
    public float getFusionHeading() {
        return mFusionHeading;
    }

    @Nonnull
    public GeoLocation2D getBaseStationLocation() {
        return mBaseStationLocation;
    }

    public float getBaseStationAltitude() {
        return mBaseStationAltitude;
    }

    /**
     * The ReceiverInfo getters return shared instances. These cannot be altered because
     * ReceiverInfo has only final fields and no setters.
     */
    @Nonnull
    public ReceiverInfo getMobileStationReceiver1GPSInfo() {
        return mMobileStationReceiver1GPSInfo;
    }

    @Nonnull
    public ReceiverInfo getMobileStationReceiver1BeiDouInfo() {
        return mMobileStationReceiver1BeiDouInfo;
    }

    @Nonnull
    public ReceiverInfo getMobileStationReceiver1GLONASSInfo() {
        return mMobileStationReceiver1GLONASSInfo;
    }

    @Nonnull
    public ReceiverInfo getMobileStationReceiver1GalileoInfo() {
        return mMobileStationReceiver1GalileoInfo;
    }

    @Nonnull
    public ReceiverInfo getMobileStationReceiver2GPSInfo() {
        return mMobileStationReceiver2GPSInfo;
    }

    @Nonnull
    public ReceiverInfo getMobileStationReceiver2BeiDouInfo() {
        return mMobileStationReceiver2BeiDouInfo;
    }

    @Nonnull
    public ReceiverInfo getMobileStationReceiver2GLONASSInfo() {
        return mMobileStationReceiver2GLONASSInfo;
    }

    @Nonnull
    public ReceiverInfo getMobileStationReceiver2GalileoInfo() {
        return mMobileStationReceiver2GalileoInfo;
    }

    @Nonnull
    public ReceiverInfo getBaseStationReceiverGPSInfo() {
        return mBaseStationReceiverGPSInfo;
    }

    @Nonnull
    public ReceiverInfo getBaseStationReceiverBeiDouInfo() {
        return mBaseStationReceiverBeiDouInfo;
    }

    @Nonnull
    public ReceiverInfo getBaseStationReceiverGLONASSInfo() {
        return mBaseStationReceiverGLONASSInfo;
    }

    @Nonnull
    public ReceiverInfo getBaseStationReceiverGalileoInfo() {
        return mBaseStationReceiverGalileoInfo;
    }

    /**
     * Builds RTKState{name=value,...} with fields in declaration order, separated by commas with
     * no spaces. Nulls appear as null, floats use Float.toString (12.5f prints as 12.5), and
     * nested objects print through their own toString, e.g.
     * mMobileStationReceiver1GPSInfo=ReceiverInfo{mIsConstellationSupported=true,mSatelliteCount=9}.
     * The whole snapshot is written on one line.
     */
    @Override
    public String toString() {
        return "RTKState{" +
                "mIsRTKBeingUsed=" + mIsRTKBeingUsed + "," +
                "mStation1SatelliteCount=" + mStation1SatelliteCount + "," +
                "mStation2SatelliteCount=" + mStation2SatelliteCount + "," +
                "mIsTakeoffAltitudeRecorded=" + mIsTakeoffAltitudeRecorded + "," +
                "mTakeoffAltitude=" + mTakeoffAltitude + "," +
                "mSatelliteCount=" + mSatelliteCount + "," +
                "mEllipsoidHeight=" + mEllipsoidHeight + "," +
                "mAircraftAltitude=" + mAircraftAltitude + "," +
                "mPositioningSolution=" + mPositioningSolution + "," +
                "mError=" + mError + "," +
                "mHeading=" + mHeading + "," +
                "mHeadingSolution=" + mHeadingSolution + "," +
                "mMobileStationLocation=" + mMobileStationLocation + "," +
                "mMobileStationAltitude=" + mMobileStationAltitude + "," +
                "mMobileStationStandardDeviation=" + mMobileStationStandardDeviation + "," +
                "mFusionMobileStationLocation=" + mFusionMobileStationLocation + "," +
                "mFusionMobileStationAltitude=" + mFusionMobileStationAltitude + "," +
                "mFusionHeading=" + mFusionHeading + "," +
                "mBaseStationLocation=" + mBaseStationLocation + "," +
                "mBaseStationAltitude=" + mBaseStationAltitude + "," +
                "mMobileStationReceiver1GPSInfo=" + mMobileStationReceiver1GPSInfo + "," +
                "mMobileStationReceiver1BeiDouInfo=" + mMobileStationReceiver1BeiDouInfo + "," +
                "mMobileStationReceiver1GLONASSInfo=" + mMobileStationReceiver1GLONASSInfo + "," +
                "mMobileStationReceiver1GalileoInfo=" + mMobileStationReceiver1GalileoInfo + "," +
                "mMobileStationReceiver2GPSInfo=" + mMobileStationReceiver2GPSInfo + "," +
                "mMobileStationReceiver2BeiDouInfo=" + mMobileStationReceiver2BeiDouInfo + "," +
                "mMobileStationReceiver2GLONASSInfo=" + mMobileStationReceiver2GLONASSInfo + "," +
                "mMobileStationReceiver2GalileoInfo=" + mMobileStationReceiver2GalileoInfo + "," +
                "mBaseStationReceiverGPSInfo=" + mBaseStationReceiverGPSInfo + "," +
                "mBaseStationReceiverBeiDouInfo=" + mBaseStationReceiverBeiDouInfo + "," +
                "mBaseStationReceiverGLONASSInfo=" + mBaseStationReceiverGLONASSInfo + "," +
                "mBaseStationReceiverGalileoInfo=" + mBaseStationReceiverGalileoInfo +
                "}";
    }
}
