package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * Possible levels of GPS signal strength
 */
public enum GPSSignalLevel {
    /** No GPS signal. */
    SIGNALLEVEL0,
    /** GPS signal is very weak. */
    SIGNALLEVEL1,
    /** GPS signal is weak. */
    SIGNALLEVEL2,
    /** GPS signal detected, it is not yet strong enough. */
    SIGNALLEVEL3,
    /** GPS signal is good. */
    SIGNALLEVEL4,
    /** GPS signal is strong. */
    SIGNALLEVEL5,
    /**
     * Follows SIGNALLEVEL5 directly, so its ordinal is 6, not 10.
     */
    SIGNALLEVEL10,
    SIGNALLEVELNONE,
    SIGNALLEVELUNKNOWN
}
