/*
 * White balance modes taken by camera commands and given in camera state reports.
 */
package com.synetec.capturesdk.djinni;

public enum WhiteBalanceMode {
    AUTO,
    SUNNY,
    CLOUDY,
    UNKNOWN
}
