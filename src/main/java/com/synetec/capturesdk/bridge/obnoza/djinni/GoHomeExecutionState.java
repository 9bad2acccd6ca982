/*
 * Go-home phases in declared order, with UNKNOWN as the last constant.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum GoHomeExecutionState {
    IDLE,
    RETURNINGTOHOME,
    LANDING,
    COMPLETED,
    UNKNOWN
}
