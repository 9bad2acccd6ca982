/*
 * Declares eight listener slots for the air link's readings. Four take plain integer listeners for
 * downlink and uplink quality, and the other four take listener types specific to the LightBridge
 * and WiFi readings.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.IntegerListener;

import javax.annotation.CheckForNull;

/**
 * Forwards the air link's state. Each setter replaces the earlier listener; null detaches it.
 */
public interface AirlinkStateForwarder {
    void setAirLinkDownlinkQualityListener(@CheckForNull IntegerListener listener);

    void setAirLinkUplinkQualityListener(@CheckForNull IntegerListener listener);

    /**
     * The remote controller and aircraft antenna RSSI slots share one listener type, so one
     * implementation can serve both while being registered separately.
     */
    void setLightBridgeRemoteControllerAntennaRssiListener(@CheckForNull LightBridgeAntennaRssiListener listener);

    void setLightBridgeAircraftAntennaRssiListener(@CheckForNull LightBridgeAntennaRssiListener listener);

    void setLightBridgeChannelInterferenceListener(@CheckForNull LightBridgeChannelInterferenceListener listener);

    void setWiFiMagneticInterferenceLevelListener(@CheckForNull WiFiMagneticInterferenceLevelListener listener);

    /**
     * The OcuSync quality pair reuses IntegerListener like the air link pair above, but each has
     * its own slot.
     */
    void setOcuSyncDownlinkQualityListener(@CheckForNull IntegerListener listener);

    void setOcuSyncUplinkQualityListener(@CheckForNull IntegerListener listener);
}
