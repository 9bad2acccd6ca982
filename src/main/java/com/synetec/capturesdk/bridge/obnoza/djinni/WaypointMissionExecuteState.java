/*
 * Enumerates the thirteen mission execution states that WaypointMissionExecuteStateListener
 * delivers to its callback.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum WaypointMissionExecuteState {
    DISCONNECTED,
    NOTSUPPORTED,
    READY,
    UPLOADING,
    PREPARING,
    ENTERWAYLINE,
    EXECUTING,
    INTERRUPTED,
    RECOVERING,
    FINISHED,
    RETURNTOSTARTPOINT,
    IDLE,
    UNKNOWN;
}
