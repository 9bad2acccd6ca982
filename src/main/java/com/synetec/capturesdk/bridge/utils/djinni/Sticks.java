/*
 * Holds the left and right Stick as an immutable pair. equals and hashCode delegate to each Stick,
 * so two Sticks objects with the same four positions are equal and hash the same.
 */
package com.synetec.capturesdk.bridge.utils.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Both remote controller sticks. Compared by value, so a stream of them can drop repeats.
 */
public final class Sticks {

    /*package*/ final Stick mLeftStick;

    /*package*/ final Stick mRightStick;

    public Sticks(
            @Nonnull Stick leftStick,
            @Nonnull Stick rightStick) {
        // Both sticks must be non-null, because equals and hashCode call methods on them without a
        // null check.
        this.mLeftStick = leftStick;
        this.mRightStick = rightStick;
    }

    @Nonnull
    public Stick getLeftStick() {
        return mLeftStick;
    }

    @Nonnull
    public Stick getRightStick() {
        return mRightStick;
    }

    @Override
    public boolean equals(@CheckForNull Object other) {
        if (other instanceof Sticks) {
            Sticks o = (Sticks) other;
            // The left sticks are compared first, and && skips the right comparison when the left
            // ones differ.
            return this.mLeftStick.equals(o.mLeftStick) &&
                    this.mRightStick.equals(o.mRightStick);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int __hash = 17;
        // Hash trace with left (2, 3), whose hash is 16402, and right (0, 0), whose hash is 16337:
        // 17*31+16402 = 16929, then 16929*31+16337 = 541136.
        __hash = __hash * 31 + mLeftStick.hashCode();
        __hash = __hash * 31 + mRightStick.hashCode();
        return __hash;
    }

    @Override
    public String toString() {
        return "Sticks{" +
                "mLeftStick=" + mLeftStick + "," +
                "mRightStick=" + mRightStick +
                "}";
    }
}
