/*
 * Enumerates four interference levels, from low through high, plus an unknown value.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum WiFiMagneticInterferenceLevel {
    WIFIMAGNETICINTERFERENCELEVELLOW,
    WIFIMAGNETICINTERFERENCELEVELMEDIUM,
    WIFIMAGNETICINTERFERENCELEVELHIGH,
    WIFIMAGNETICINTERFERENCELEVELUNKNOWN
}
