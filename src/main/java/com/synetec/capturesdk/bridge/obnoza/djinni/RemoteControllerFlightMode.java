package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * UNKNOWN is declared last; inserting constants before it shifts its ordinal.
 */
public enum RemoteControllerFlightMode {
    FUNCTION,
    ATTITUDE, // attitude mode.
    POSITIONING, // positioning mode.
    SPORT, // sport mode.
    GENTLE,
    MANUAL,
    TRIPOD, // tripod mode.
    UNKNOWN
}
