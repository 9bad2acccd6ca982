/*
 * Lists three photo aspect ratios plus an UNKNOWN value.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum PhotoAspectRatio {
    RATIO_4_3,
    RATIO_16_9,
    RATIO_3_2,
    UNKNOWN,
    ;
}
