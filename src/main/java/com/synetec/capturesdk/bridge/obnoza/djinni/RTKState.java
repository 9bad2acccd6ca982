package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.djinni.GeoLocation2D;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Immutable snapshot of RTK readings: every field is final and set once in the constructor. There
 * is no equals or hashCode, so two snapshots with equal values are still unequal under equals.
 */
public final class RTKState {
    /*package*/ final boolean mIsRTKBeingUsed;

    /*package*/ final int mStation1SatelliteCount;

    /*package*/ final int mStation2SatelliteCount;

    /*package*/ final boolean mIsTakeoffAltitudeRecorded;

    /*package*/ final float mTakeoffAltitude;

    /**
     * Nullable, unlike the two per-station int counts, so null stays distinct from zero.
     */
    @CheckForNull
    /*package*/ final Integer mSatelliteCount;

    /*package*/ final float mEllipsoidHeight;

    /*package*/ final float mAircraftAltitude;

    @Nonnull
    /*package*/ final PositioningSolution mPositioningSolution;

    /**
     * May be null; toString then prints mError=null.
     */
    @CheckForNull
    /*package*/ final String mError;

    /**
     * Nullable Float, whereas mFusionHeading below is a primitive float that always holds a
     * number.
     */
    @CheckForNull
    /*package*/ final Float mHeading;

    @Nonnull
    /*package*/ final HeadingSolution mHeadingSolution;

    @Nonnull
    /*package*/ final GeoLocation2D mMobileStationLocation;

    /*package*/ final float mMobileStationAltitude;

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
     * Twelve ReceiverInfo fields: three receivers (mobile 1, mobile 2, base) times four
     * constellations (GPS, BeiDou, GLONASS, Galileo), each one non-null.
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

    public RTKState(final boolean mIsRTKBeingUsed,
                    final int mStation1SatelliteCount,
                    final int mStation2SatelliteCount,
                    final boolean mIsTakeoffAltitudeRecorded,
                    final float mTakeoffAltitude,
                    @CheckForNull final Integer mSatelliteCount,
                    final float mEllipsoidHeight,
                    final float mAircraftAltitude,
                    @Nonnull final PositioningSolution mPositioningSolution,
                    @CheckForNull final String mError,
                    @CheckForNull final Float mHeading,
                    @Nonnull final HeadingSolution mHeadingSolution,
                    @Nonnull final GeoLocation2D mMobileStationLocation,
                    final float mMobileStationAltitude,
                    @Nonnull final LocationStandardDeviation mMobileStationStandardDeviation,
                    @Nonnull final GeoLocation2D mFusionMobileStationLocation,
                    final float mFusionMobileStationAltitude,
                    final float mFusionHeading,
                    @Nonnull final GeoLocation2D mBaseStationLocation,
                    final float mBaseStationAltitude,
                    @Nonnull final ReceiverInfo mMobileStationReceiver1GPSInfo,
                    @Nonnull final ReceiverInfo mMobileStationReceiver1BeiDouInfo,
                    @Nonnull final ReceiverInfo mMobileStationReceiver1GLONASSInfo,
                    @Nonnull final ReceiverInfo mMobileStationReceiver1GalileoInfo,
                    @Nonnull final ReceiverInfo mMobileStationReceiver2GPSInfo,
                    @Nonnull final ReceiverInfo mMobileStationReceiver2BeiDouInfo,
                    @Nonnull final ReceiverInfo mMobileStationReceiver2GLONASSInfo,
                    @Nonnull final ReceiverInfo mMobileStationReceiver2GalileoInfo,
                    @Nonnull final ReceiverInfo mBaseStationReceiverGPSInfo,
                    @Nonnull final ReceiverInfo mBaseStationReceiverBeiDouInfo,
                    @Nonnull final ReceiverInfo mBaseStationReceiverGLONASSInfo,
                    @Nonnull final ReceiverInfo mBaseStationReceiverGalileoInfo) {
        // Assignments follow parameter order. A new field needs a parameter, an assignment, a
        // getter and a toString entry to stay consistent.
        this.mIsRTKBeingUsed = mIsRTKBeingUsed;
        this.mStation1SatelliteCount = mStation1SatelliteCount;
        this.mStation2SatelliteCount = mStation2SatelliteCount;
        this.mIsTakeoffAltitudeRecorded = mIsTakeoffAltitudeRecorded;
        this.mTakeoffAltitude = mTakeoffAltitude;
        this.mSatelliteCount = mSatelliteCount;
        this.mEllipsoidHeight = mEllipsoidHeight;
        this.mAircraftAltitude = mAircraftAltitude;
        this.mPositioningSolution = mPositioningSolution;
        this.mError = mError;
        this.mHeading = mHeading;
        this.mHeadingSolution = mHeadingSolution;
        this.mMobileStationLocation = mMobileStationLocation;
        this.mMobileStationAltitude = mMobileStationAltitude;
        this.mMobileStationStandardDeviation = mMobileStationStandardDeviation;
        this.mFusionMobileStationLocation = mFusionMobileStationLocation;
        this.mFusionMobileStationAltitude = mFusionMobileStationAltitude;
        this.mFusionHeading = mFusionHeading;
        this.mBaseStationLocation = mBaseStationLocation;
        this.mBaseStationAltitude = mBaseStationAltitude;
        this.mMobileStationReceiver1GPSInfo = mMobileStationReceiver1GPSInfo;
        this.mMobileStationReceiver1BeiDouInfo = mMobileStationReceiver1BeiDouInfo;
        this.mMobileStationReceiver1GLONASSInfo = mMobileStationReceiver1GLONASSInfo;
        this.mMobileStationReceiver1GalileoInfo = mMobileStationReceiver1GalileoInfo;
        this.mMobileStationReceiver2GPSInfo = mMobileStationReceiver2GPSInfo;
        this.mMobileStationReceiver2BeiDouInfo = mMobileStationReceiver2BeiDouInfo;
        this.mMobileStationReceiver2GLONASSInfo = mMobileStationReceiver2GLONASSInfo;
        this.mMobileStationReceiver2GalileoInfo = mMobileStationReceiver2GalileoInfo;
        this.mBaseStationReceiverGPSInfo = mBaseStationReceiverGPSInfo;
        this.mBaseStationReceiverBeiDouInfo = mBaseStationReceiverBeiDouInfo;
        this.mBaseStationReceiverGLONASSInfo = mBaseStationReceiverGLONASSInfo;
        this.mBaseStationReceiverGalileoInfo = mBaseStationReceiverGalileoInfo;
    }

    public boolean getIsRTKBeingUsed() {
        return mIsRTKBeingUsed;
    }

    public int getStation1SatelliteCount() {
        return mStation1SatelliteCount;
    }

    public int getStation2SatelliteCount() {
        return mStation2SatelliteCount;
    }

    public boolean getIsTakeoffAltitudeRecorded() {
        return mIsTakeoffAltitudeRecorded;
    }

    public float getTakeoffAltitude() {
        return mTakeoffAltitude;
    }

    /**
     * Unboxing a null result into int throws NullPointerException, so test for null first.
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

    @CheckForNull
    public String getError() {
        return mError;
    }

    /**
     * Unboxing a null result into float throws NullPointerException, so test for null first.
     */
    @CheckForNull
    public Float getHeading() {
        return mHeading;
    }

    @Nonnull
    public HeadingSolution getHeadingSolution() {
        return mHeadingSolution;
    }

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
     * A primitive float, so this getter cannot express an absent value; getHeading can.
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
     * Output has the form RTKState{mIsRTKBeingUsed=true,mStation1SatelliteCount=18,...}. Null
     * fields print as "null", and nested values use their own toString.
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
