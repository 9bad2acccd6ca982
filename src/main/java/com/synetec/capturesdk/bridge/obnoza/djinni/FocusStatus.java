package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * Focusing events
 */
public enum FocusStatus {
    /** Focus events idle state. */
    IDLE,
    /** Focusing. */
    FOCUSING,
    /** Focus successfully. */
    SUCCESSFUL,
    /** Focus failed. */
    FAILED,
    /** Focusing events are unknown. */
    UNKNOWN
}
