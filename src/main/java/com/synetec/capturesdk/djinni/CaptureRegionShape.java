/*
 * Capture region shapes; BridgeMission parcels them by ordinal.
 */
package com.synetec.capturesdk.djinni;

public enum CaptureRegionShape {
    CORRIDOR
}
