/*
 * Enumerates five Wi-Fi frequency band values, including a separate unknown value.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum WiFiFrequencyBand {
    WIFIFREQUENCYBANDONLY2DOT4GHZ,
    WIFIFREQUENCYBAND2DOT4GHZ,
    WIFIFREQUENCYBAND5GHZ,
    WIFIFREQUENCYBANDDUAL,
    WIFIFREQUENCYBANDUNKNOWN
}
