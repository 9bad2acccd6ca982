package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * Camera anti-flicker setting for mains-powered lighting.
 */
public enum AntiFlickerFrequency {
    AUTO,
    MANUAL_60HZ,
    MANUAL_50HZ,
    DISABLED,
    UNKNOWN
}
