/*
 * Immutable pair of integer readings, one per antenna. There is no equals override, so comparison
 * is by identity.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * LightBridge antenna Rssi
 */
public final class LightBridgeAntennaRssi {

    /*package*/ final int mAntenna1;

    /*package*/ final int mAntenna2;

    public LightBridgeAntennaRssi(
            int antenna1,
            int antenna2) {
        mAntenna1 = antenna1;
        mAntenna2 = antenna2;
    }

    public int getAntenna1() {
        return mAntenna1;
    }

    public int getAntenna2() {
        return mAntenna2;
    }

    @Override
    public String toString() {
        // For readings -60 and -72 this prints
        // LightBridgeAntennaRssi{mAntenna1=-60,mAntenna2=-72}.
        return "LightBridgeAntennaRssi{"
                + "mAntenna1=" + mAntenna1 + ","
                + "mAntenna2=" + mAntenna2
                + "}";
    }
}
