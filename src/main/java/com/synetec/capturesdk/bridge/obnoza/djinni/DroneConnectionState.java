/*
 * Immutable pair of a connection flag and a DroneModelName, delivered as one update through
 * DroneConnectionStateListener.onValueUpdated.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public final class DroneConnectionState {

    final boolean mConnected;
    final DroneModelName mModel;

    /**
     * Both values are stored as given, and the model must not be null: nothing here checks it, and
     * hashCode calls mModel.hashCode().
     */
    public DroneConnectionState(boolean connected, @Nonnull DroneModelName model) {
        mConnected = connected;
        mModel = model;
    }

    public boolean getConnected() {
        return mConnected;
    }

    @Nonnull
    public DroneModelName getModel() {
        return mModel;
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
        if (!(obj instanceof DroneConnectionState))
            return false;
        DroneConnectionState other = (DroneConnectionState) obj;
        // Two states are equal only when the flags match and both hold the same model instance;
        // null or another type gives false.
        return this.mConnected == other.mConnected
                && this.mModel == other.mModel;
    }

    @Override
    public int hashCode() {
        int r = 17;
        // A true flag adds 1, so r is 31 * 17 + 1 = 528 here, and the result is 16368 plus the
        // model's hash.
        r = 31 * r + (mConnected ? 1 : 0);
        r = 31 * r + mModel.hashCode();
        return r;
    }

    @Override
    public String toString() {
        return "DroneConnectionState{" + "mConnected=" + mConnected + "," + "mModel=" + mModel + "}";
    }
}
