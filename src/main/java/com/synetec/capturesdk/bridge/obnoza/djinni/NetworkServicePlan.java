/*
 * Immutable description of one RTK service plan: its type, activation and expiry dates, and state.
 * The dates are kept as strings exactly as passed, without parsing. There is no equals override,
 * so two plans with the same fields are still distinct objects.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.Nonnull;

/**
 * RTK service plan information
 */
public final class NetworkServicePlan {

    /*package*/ final NetworkServicePlanType mPlanName;

    /*package*/ final String mActivatedDate;

    /*package*/ final String mExpiredDate;

    /*package*/ final NetworkServicePlanState mPlanState;

    public NetworkServicePlan(
            @Nonnull NetworkServicePlanType planName,
            @Nonnull String activatedDate,
            @Nonnull String expiredDate,
            @Nonnull NetworkServicePlanState planState) {
        this.mPlanName = planName;
        this.mActivatedDate = activatedDate;
        this.mExpiredDate = expiredDate;
        this.mPlanState = planState;
    }

    /**
     * RTK plan type, including RTK plan A and plan B
     */
    @Nonnull
    public NetworkServicePlanType getPlanName() {
        return mPlanName;
    }

    /**
     * RTK plan activation date
     */
    @Nonnull
    public String getActivatedDate() {
        return mActivatedDate;
    }

    /**
     * RTK plan expire date
     */
    @Nonnull
    public String getExpiredDate() {
        return mExpiredDate;
    }

    /**
     * RTK plan state
     */
    @Nonnull
    public NetworkServicePlanState getPlanState() {
        return mPlanState;
    }

    @Override
    public String toString() {
        // Fields are concatenated without quoting, so a date string that contains a comma makes
        // the output ambiguous to split.
        return "NetworkServicePlan{"
                + "mPlanName=" + mPlanName + ","
                + "mActivatedDate=" + mActivatedDate + ","
                + "mExpiredDate=" + mExpiredDate + ","
                + "mPlanState=" + mPlanState
                + "}";
    }
}
