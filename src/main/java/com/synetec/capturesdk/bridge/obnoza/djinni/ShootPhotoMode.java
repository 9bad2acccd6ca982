/*
 * Lists photo shooting modes. ordinal() follows declaration order, so inserting a constant shifts
 * every later ordinal.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum ShootPhotoMode {
    SINGLE, HDR, BURST, AEB, INTERVAL, TIMELAPSE, PANORAMA, RAWBURST,
    SHALLOWFOCUS, EHDR, HYPERLIGHT, HYPERLAPSE, UNKNOWN;
}
