/*
 * Flight modes a flight controller can report, ending with UNKNOWN; FlightModesState carries one
 * as its current mode, while switch assignments use RemoteControllerFlightMode.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum FlightControllerFlightMode {
    MANUAL,
    ATTITUDE,
    POSITIONING,
    POI,
    TAKEOFFREADY,
    AUTOTAKEOFF,
    AUTOLANDING,
    WAYPOINT,
    GOHOME,
    VIRTUALSTICK,
    SMARTFLIGHT,
    PANO,
    GPSSPORT,
    GPSTRIPOD,
    AUTOAVOIDANCE,
    SMARTFLY,
    FORCELANDING,
    ATTILANDING,
    CLICKGO,
    CINEMATIC,
    DRAW,
    FOLLOWME,
    GPSNOVICE,
    QUICKMOVIE,
    TAPFLY,
    MASTERSHOT,
    APAS,
    TIMELAPSE,
    MOTORSTART,
    UNKNOWN;

}
