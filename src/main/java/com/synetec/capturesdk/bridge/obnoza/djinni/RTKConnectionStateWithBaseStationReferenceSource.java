package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum RTKConnectionStateWithBaseStationReferenceSource {
    /**
     * Idle Status
     */
    IDLE,

    /**
     * Scanning.
     */
    SCANNING,

    /**
     * Connecting.
     */
    CONNECTING,

    /**
     * Connected over communication protocol with the base station.
     */
    CONNECTED,

    /**
     * Connection protocol had been disconnected.
     */
    DISCONNECTED,

    /**
     * Unknown.
     */
    UNKNOWN,
    ;
}
