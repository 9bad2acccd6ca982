/*
 * Immutable pair of int positions for one stick, horizontal then vertical. equals, hashCode and
 * toString are all built from both fields, so two Stick objects with the same positions compare
 * equal, hash alike and print alike.
 */
package com.synetec.capturesdk.bridge.utils.djinni;

import javax.annotation.CheckForNull;

/**
 * Position of one remote controller stick on its two axes.
 */
public final class Stick {

    /*package*/ final int mHorizontalPosition;

    /*package*/ final int mVerticalPosition;

    public Stick(
            int horizontalPosition,
            int verticalPosition) {
        this.mHorizontalPosition = horizontalPosition;
        this.mVerticalPosition = verticalPosition;
    }

    public int getHorizontalPosition() {
        return mHorizontalPosition;
    }

    public int getVerticalPosition() {
        return mVerticalPosition;
    }

    @Override
    public boolean equals(@CheckForNull Object other) {
        // instanceof is false for null and for other types, so equals returns false in both cases.
        if (other instanceof Stick) {
            Stick o = (Stick) other;
            return this.mHorizontalPosition == o.mHorizontalPosition &&
                    this.mVerticalPosition == o.mVerticalPosition;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash trace for positions (2, 3): 17*31+2 = 529, then 529*31+3 = 16402. Int arithmetic
        // wraps on overflow, which changes only the hash value.
        int __hash = 17;
        __hash = __hash * 31 + mHorizontalPosition;
        __hash = __hash * 31 + mVerticalPosition;
        return __hash;
    }

    @Override
    public String toString() {
        // The text form reads, for example, Stick{mHorizontalPosition=2,mVerticalPosition=3}.
        return "Stick{" +
                "mHorizontalPosition=" + mHorizontalPosition + "," +
                "mVerticalPosition=" + mVerticalPosition +
                "}";
    }
}
