/*
 * Enumerates the coordinate systems the bridge can report, including UNKNOWN.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum CoordinateSystem {
    WGS84,
    CGCS2000,
    UNKNOWN;
}
