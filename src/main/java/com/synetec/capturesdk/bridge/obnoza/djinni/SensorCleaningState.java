/*
 * Lists sensor-cleaning stages in declaration order, with UNKNOWN as the final constant.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum SensorCleaningState {
    IDLE,
    INITIATING,
    WAITINGFORLENSREMOVAL,
    READY,
    CLEANING,
    FINISHING,
    WAITINGFORLENSREMOUNT,
    UNKNOWN
}
