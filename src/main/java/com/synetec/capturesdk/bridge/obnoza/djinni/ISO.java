package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * ISO values supported by DJI
 */
public enum ISO {
    AUTO,
    ISO_100,
    ISO_200,
    ISO_400,
    ISO_800,
    ISO_1600,
    ISO_3200,
    ISO_6400,
    ISO_12800,
    ISO_25600,
    /**
     * AUTO and FIXED carry no number, so ordinal never maps directly to an ISO value.
     */
    FIXED,
    /** Unexpected ISO value */
    UNKNOWN
}
