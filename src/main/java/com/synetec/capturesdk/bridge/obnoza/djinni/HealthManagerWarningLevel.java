/*
 * Warning levels; NORMAL sits between WARNING and SERIOUSWARNING.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * Warning level.
 */
public enum HealthManagerWarningLevel {
    NONE,
    NOTICE,
    CAUTION,
    WARNING,
    NORMAL,
    SERIOUSWARNING,
    UNKNOWN
}
