package com.synetec.capturesdk.djinni;

/**
 * What the aircraft does after the last waypoint.
 */
public enum MissionFinishAction {
    GOHOME,
    NOACTION
}
