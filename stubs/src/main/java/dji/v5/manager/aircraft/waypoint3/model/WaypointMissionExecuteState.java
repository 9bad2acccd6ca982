// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.waypoint3.model;

public enum WaypointMissionExecuteState {
    DISCONNECTED,
    NOT_SUPPORTED,
    READY,
    UPLOADING,
    ENTER_WAYLINE,
    EXECUTING,
    INTERRUPTED,
    RECOVERING,
    FINISHED,
    RETURN_TO_START_POINT,
    UNKNOWN,
    PREPARING,
    IDLE
}
