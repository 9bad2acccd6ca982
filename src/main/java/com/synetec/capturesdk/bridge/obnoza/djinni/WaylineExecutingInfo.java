/*
 * Holds an immutable record of a wayline in progress: mission file name, wayline id and current
 * waypoint index. Equality, hashing and ordering all use these three fields, so equal objects
 * compare as 0 and share a hash.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public final class WaylineExecutingInfo implements Comparable<WaylineExecutingInfo> {

    /*package*/ final String mMissionFilename;

    /*package*/ final int mWaylineId;

    /*package*/ final int mCurrentWaypointIndex;

    /**
     * missionFilename must be non-null, because equals, hashCode and compareTo dereference it
     * directly and would throw NullPointerException.
     */
    public WaylineExecutingInfo(
            @Nonnull String missionFilename,
            int waylineId,
            int currentWaypointIndex) {
        mMissionFilename = missionFilename;
        mWaylineId = waylineId;
        mCurrentWaypointIndex = currentWaypointIndex;
    }

    @Nonnull
    public String getMissionFilename() {
        return mMissionFilename;
    }

    public int getWaylineId() {
        return mWaylineId;
    }

    public int getCurrentWaypointIndex() {
        return mCurrentWaypointIndex;
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
        if (!(obj instanceof WaylineExecutingInfo)) return false;
        WaylineExecutingInfo other = (WaylineExecutingInfo) obj;
        return (this.mMissionFilename.equals(other.mMissionFilename))
                && (this.mWaylineId == other.mWaylineId)
                && (this.mCurrentWaypointIndex == other.mCurrentWaypointIndex);
    }

    @Override
    public int hashCode() {
        int __result = 17;
        __result = 31 * __result + this.mMissionFilename.hashCode();
        __result = 31 * __result + this.mWaylineId;
        __result = 31 * __result + this.mCurrentWaypointIndex;
        return __result;
    }

    @Override
    public String toString() {
        return "WaylineExecutingInfo{" +
                "mMissionFilename=" + mMissionFilename + "," +
                "mWaylineId=" + mWaylineId + "," +
                "mCurrentWaypointIndex=" + mCurrentWaypointIndex +
        "}";
    }

    /**
     * Orders by file name (String.compareTo, by UTF-16 code units), then by wayline id, then by
     * waypoint index; the two numeric steps yield -1, 0 or 1.
     */
    @Override
    public int compareTo(@Nonnull WaylineExecutingInfo other) {
        int __result;
        __result = this.mMissionFilename.compareTo(other.mMissionFilename);
        if (__result != 0) return __result;
        // Subtracting as long avoids int overflow. For ids 2147483647 and -1, the int difference
        // would wrap to -2147483648 and give the wrong sign, while the long difference 2147483648
        // gives signum 1.
        __result = Long.signum((long) this.mWaylineId - (long) other.mWaylineId);
        if (__result != 0) return __result;
        __result = Long.signum((long) this.mCurrentWaypointIndex - (long) other.mCurrentWaypointIndex);
        if (__result != 0) return __result;
        return 0;
    }
}
