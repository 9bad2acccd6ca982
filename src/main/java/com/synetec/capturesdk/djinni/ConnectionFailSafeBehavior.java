package com.synetec.capturesdk.djinni;

/**
 * What the aircraft does when it loses the remote controller's signal.
 */
public enum ConnectionFailSafeBehavior {
    HOVER,
    LANDING,
    RETURNTOHOME
}
