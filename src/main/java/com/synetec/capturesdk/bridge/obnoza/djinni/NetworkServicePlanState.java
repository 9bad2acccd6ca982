package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * NetworkServicePlanState
 */
public enum NetworkServicePlanState {
    /** Unactivated */
    UNACTIVATED,
    /** Activated */
    ACTIVATED,
    /** Expired */
    EXPIRED,
    /** Unknown */
    UNKNOWN
}
