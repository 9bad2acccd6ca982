/*
 * Immutable pair of a focus status and a focus mode with value equality, so two instances holding
 * the same constants compare equal and hash alike.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Focus state
 */
public final class FocusState {

    /*package*/ final FocusStatus mFocusStatus;

    /*package*/ final FocusMode mFocusMode;

    public FocusState(
            @Nonnull FocusStatus focusStatus,
            @Nonnull FocusMode focusMode) {
        this.mFocusStatus = focusStatus;
        this.mFocusMode = focusMode;
    }

    @Nonnull
    public FocusStatus getFocusStatus() {
        return mFocusStatus;
    }

    @Nonnull
    public FocusMode getFocusMode() {
        return mFocusMode;
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
        // instanceof is false for null and for other types, so both cases return false before any
        // cast.
        if (!(obj instanceof FocusState)) {
            return false;
        }
        FocusState other = (FocusState) obj;
        // Enum constants are singletons, so reference comparison is exact equality here.
        return this.mFocusStatus == other.mFocusStatus
                && this.mFocusMode == other.mFocusMode;
    }

    @Override
    public int hashCode() {
        // Starting from 17 and multiplying by 31 twice gives 16337 + 31 × status hash + mode hash,
        // wrapping on int overflow. This stays consistent with equals.
        int __result = 17;
        __result = 31 * __result + mFocusStatus.hashCode();
        __result = 31 * __result + mFocusMode.hashCode();
        return __result;
    }

    @Override
    public String toString() {
        return "FocusState{"
                + "mFocusStatus=" + mFocusStatus + ","
                + "mFocusMode=" + mFocusMode
                + "}";
    }
}
