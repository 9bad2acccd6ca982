package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * Focus modes
 */
public enum FocusMode {
    /** Manual focus (MF) */
    MANUAL,
    /**
     * Auto focus (AF), contrast detection AF is only supported in auto mode (Spot Meter Metering,
     * Single Shooting) in RAW or JPEG photo format
     */
    AUTO,
    /** Autofocus continuous (AFC) */
    AFC,
    /**
     * Declaration order sets ordinal(), so inserting or moving a constant shifts every later
     * ordinal.
     */
    FINETUNE,
    /** Unexpected focus mode */
    UNKNOWN
}
