/*
 * Lists the reference-station sources, with NONE and UNKNOWN kept as two distinct values.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum ReferenceStationSource {
    NONE,
    BASESTATION,
    CUSTOMNETWORKSERVICE,
    CHINANETWORKRTK,
    UNKNOWN
    }
