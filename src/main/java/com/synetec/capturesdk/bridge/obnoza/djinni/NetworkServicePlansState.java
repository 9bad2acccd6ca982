/*
 * Holds an immutable snapshot of an account state, a supported renewal count and a list of plans.
 * All three are set once in the constructor and read back through getters, and toString joins them
 * for logging.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * The plans state
 */
public final class NetworkServicePlansState {
    final NetworkServiceAccountState mState;

    final int mSupportedRenewalTimes;

    /**
     * Stored as given and not copied, so getPlans hands out this same list and any change a caller
     * makes to it shows here.
     */
    final ArrayList<NetworkServicePlan> mPlans;

    public NetworkServicePlansState(
            @Nonnull NetworkServiceAccountState state,
            int supportedRenewalTimes,
            @Nonnull ArrayList<NetworkServicePlan> plans) {
        mState = state;
        mSupportedRenewalTimes = supportedRenewalTimes;
        mPlans = plans;
    }

    /**
     * Get the network service account state
     */
    @Nonnull
    public NetworkServiceAccountState getState() {
        return mState;
    }

    /**
     * Get the supported renewal times
     */
    public int getSupportedRenewalTimes() {
        return mSupportedRenewalTimes;
    }

    /**
     * Get the service plans
     */
    @Nonnull
    public ArrayList<NetworkServicePlan> getPlans() {
        return mPlans;
    }

    @Override
    public String toString() {
        return "NetworkServicePlansState{" +
                "mState=" + mState +
                ",mSupportedRenewalTimes=" + mSupportedRenewalTimes +
                ",mPlans=" + mPlans +
                "}";
    }
}
