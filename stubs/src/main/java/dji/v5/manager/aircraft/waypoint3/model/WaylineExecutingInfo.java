// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.waypoint3.model;

/** Which wayline of which mission file the aircraft is flying, and at which waypoint. */
public class WaylineExecutingInfo {
    private final String missionFileName;
    private final int waylineID;
    private final int currentWaypointIndex;

    public WaylineExecutingInfo(String missionFileName, int waylineID, int currentWaypointIndex) {
        this.missionFileName = missionFileName;
        this.waylineID = waylineID;
        this.currentWaypointIndex = currentWaypointIndex;
    }

    public String getMissionFileName() { return missionFileName; }

    public int getWaylineID() { return waylineID; }

    public int getCurrentWaypointIndex() { return currentWaypointIndex; }

    @Override
    public String toString() {
        return "WaylineExecutingInfo{" + missionFileName + ", wayline " + waylineID + ", waypoint " + currentWaypointIndex + "}";
    }
}
