/*
 * Immutable snapshot of five flight-controller flags (motors on, flying, active brake, ultrasonic
 * error, fail-safe), delivered as one update by FlightControllerStateListener, with field-by-field
 * equality and a matching hash.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.CheckForNull;

public final class FlightControllerState {

    /**
     * The fields are package-private and final, so same-package code can read them directly
     * without the getters.
     */
    final boolean mAreMotorsOn;
    final boolean mIsFlying;
    final boolean mIsActiveBrakeEngaged;
    final boolean mDoesUltrasonicHaveError;
    final boolean mIsFailsafeEnabled;

    /**
     * The argument order matches the field order used by equals, hashCode and toString; swapping
     * two booleans still compiles.
     */
    public FlightControllerState(boolean areMotorsOn, boolean isFlying, boolean isActiveBrakeEngaged, boolean doesUltrasonicHaveError, boolean isFailsafeEnabled) {
        mAreMotorsOn = areMotorsOn;
        mIsFlying = isFlying;
        mIsActiveBrakeEngaged = isActiveBrakeEngaged;
        mDoesUltrasonicHaveError = doesUltrasonicHaveError;
        mIsFailsafeEnabled = isFailsafeEnabled;
    }

    public boolean getAreMotorsOn() {
        return mAreMotorsOn;
    }

    public boolean getIsFlying() {
        return mIsFlying;
    }

    public boolean getIsActiveBrakeEngaged() {
        return mIsActiveBrakeEngaged;
    }

    public boolean getDoesUltrasonicHaveError() {
        return mDoesUltrasonicHaveError;
    }

    public boolean getIsFailsafeEnabled() {
        return mIsFailsafeEnabled;
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
        if (!(obj instanceof FlightControllerState))
            return false;
        FlightControllerState other = (FlightControllerState) obj;
        // Two states are equal only when all five flags match; null or another type gives false.
        return this.mAreMotorsOn == other.mAreMotorsOn
                && this.mIsFlying == other.mIsFlying
                && this.mIsActiveBrakeEngaged == other.mIsActiveBrakeEngaged
                && this.mDoesUltrasonicHaveError == other.mDoesUltrasonicHaveError
                && this.mIsFailsafeEnabled == other.mIsFailsafeEnabled;
    }

    @Override
    public int hashCode() {
        // Each flag adds 1 when true. All false gives 17 * 31^5 = 486695567 and all true gives
        // 487649872, so five booleans never overflow int.
        int r = 17;
        r = 31 * r + (mAreMotorsOn ? 1 : 0);
        r = 31 * r + (mIsFlying ? 1 : 0);
        r = 31 * r + (mIsActiveBrakeEngaged ? 1 : 0);
        r = 31 * r + (mDoesUltrasonicHaveError ? 1 : 0);
        r = 31 * r + (mIsFailsafeEnabled ? 1 : 0);
        return r;
    }

    @Override
    public String toString() {
        return "FlightControllerState{" + "mAreMotorsOn=" + mAreMotorsOn + "," + "mIsFlying=" + mIsFlying + "," + "mIsActiveBrakeEngaged=" + mIsActiveBrakeEngaged + "," + "mDoesUltrasonicHaveError=" + mDoesUltrasonicHaveError + "," + "mIsFailsafeEnabled=" + mIsFailsafeEnabled + "}";
    }
}
