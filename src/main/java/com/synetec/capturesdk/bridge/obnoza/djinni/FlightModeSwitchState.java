/*
 * Three switch positions plus UNKNOWN; FlightModesState reports the selected one.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum FlightModeSwitchState {
    POSITIONONE,
    POSITIONTWO,
    POSITIONTHREE,
    UNKNOWN;

}
