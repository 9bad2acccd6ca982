/*
 * Lists where captured media may be stored, with UNKNOWN as the last constant.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum StorageLocation {
    SDCARD, INTERNALSTORAGE, UNKNOWN
    }
