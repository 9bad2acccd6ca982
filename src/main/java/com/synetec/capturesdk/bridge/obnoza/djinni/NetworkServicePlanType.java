package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * RTK plan type
 */
public enum NetworkServicePlanType {
    /** RTK plan A */
    PLANA,
    /** RTK plan B */
    PLANB,
    /** Unknown */
    UNKNOWN
}
