// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.interfaces;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.aircraft.waypoint3.WaylineExecutingInfoListener;
import dji.v5.manager.aircraft.waypoint3.WaypointMissionExecuteStateListener;

import java.util.List;

/**
 * Lacks the SDK's removeWaypointMissionExecuteStateListener, so a listener added here cannot be
 * removed.
 */
public interface IWaypointMissionManager {
    void pushKMZFileToAircraft(String filePath, CommonCallbacks.CompletionCallbackWithProgress<Double> callback);

    List<Integer> getAvailableWaylineIDs(String missionFileName);

    void startMission(String missionFileName, List<Integer> waylineIDs, CommonCallbacks.CompletionCallback callback);

    void pauseMission(CommonCallbacks.CompletionCallback callback);

    void resumeMission(CommonCallbacks.CompletionCallback callback);

    void stopMission(String missionFileName, CommonCallbacks.CompletionCallback callback);

    void addWaypointMissionExecuteStateListener(WaypointMissionExecuteStateListener listener);

    void addWaylineExecutingInfoListener(WaylineExecutingInfoListener listener);
}
