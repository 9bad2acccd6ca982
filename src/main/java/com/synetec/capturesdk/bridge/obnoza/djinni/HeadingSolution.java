package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * DJI supported heading solution.
 */
public enum HeadingSolution {
    /** No solution. */
    NONE,
    /** Single point FIX. */
    SINGLEPOINT,
    /** Float RTK FIX. */
    FLOAT,
    /** Fixed FIX. */
    FIXEDPOINT,
    /** Unknown. */
    UNKNOWN
}
