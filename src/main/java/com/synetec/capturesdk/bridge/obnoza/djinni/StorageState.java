/*
 * Holds an immutable snapshot of one storage location: whether media is inserted and its total and
 * remaining space, set once in the constructor and read back through getters.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.Nonnull;

public final class StorageState {

    /*package*/ final StorageLocation mLocation;

    /*package*/ final boolean mIsInserted;

    /*package*/ final int mTotalSpace;

    /*package*/ final int mRemainingSpace;

    /**
     * Values are stored as given with no range check, so the two ints keep whatever sign and units
     * the caller passes, and location is expected to be non-null.
     */
    public StorageState(
            @Nonnull StorageLocation location,
            boolean isInserted,
            int totalSpace,
            int remainingSpace) {
        mLocation = location;
        mIsInserted = isInserted;
        mTotalSpace = totalSpace;
        mRemainingSpace = remainingSpace;
    }

    @Nonnull
    public StorageLocation getLocation() {
        return mLocation;
    }

    public boolean getIsInserted() {
        return mIsInserted;
    }

    public int getTotalSpace() {
        return mTotalSpace;
    }

    public int getRemainingSpace() {
        return mRemainingSpace;
    }

    @Override
    public String toString() {
        return "StorageState{" +
                "mLocation=" + mLocation + "," +
                "mIsInserted=" + mIsInserted + "," +
                "mTotalSpace=" + mTotalSpace + "," +
                "mRemainingSpace=" + mRemainingSpace +
        "}";
    }

}
