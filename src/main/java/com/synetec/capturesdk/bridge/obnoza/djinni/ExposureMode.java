package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * Keep constant order fixed: inserting or reordering constants changes ordinal(), and that breaks
 * anything that stores or passes ordinals.
 */
public enum ExposureMode {
    PROGRAM,
    SHUTTERPRIORITY,
    APERTUREPRIORITY,
    MANUAL,
    CINE,
    UNKNOWN;

}
