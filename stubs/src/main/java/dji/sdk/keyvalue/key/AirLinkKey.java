// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

import java.util.List;

import dji.sdk.keyvalue.value.airlink.AirLinkType;
import dji.sdk.keyvalue.value.airlink.FrequencyInterferenceInfo;
import dji.sdk.keyvalue.value.airlink.LightbridgeAntennaRSSI;
import dji.sdk.keyvalue.value.airlink.WiFiMagneticInterferenceLevel;

/**
 * Keys of the radio link between remote controller and aircraft.
 */
public final class AirLinkKey {
    private static final String COMPONENT = "AirLinkKey";

    public static final DJIKeyInfo<Boolean> KeyConnection = key("KeyConnection");
    public static final DJIKeyInfo<AirLinkType> KeyAirLinkType = key("KeyAirLinkType");
    public static final DJIKeyInfo<LightbridgeAntennaRSSI> KeyAircraftAntennaRssi = key("KeyAircraftAntennaRssi");
    public static final DJIKeyInfo<LightbridgeAntennaRSSI> KeyRcAntennaRssi = key("KeyRcAntennaRssi");
    public static final DJIKeyInfo<Integer> KeyDownLinkQuality = key("KeyDownLinkQuality");
    public static final DJIKeyInfo<Integer> KeyUpLinkQuality = key("KeyUpLinkQuality");
    public static final DJIKeyInfo<List<FrequencyInterferenceInfo>> KeyFrequencyInterference = key("KeyFrequencyInterference");
    public static final DJIKeyInfo<WiFiMagneticInterferenceLevel> KeyWiFiMagneticInterferenceLevel =
            key("KeyWiFiMagneticInterferenceLevel");

    private AirLinkKey() {
    }

    /**
     * These keys hold only two names. The SDK's key infos also carry a value converter and flags
     * for get, set, listen and action.
     */
    private static <T> DJIKeyInfo<T> key(String name) {
        return new DJIKeyInfo<>(COMPONENT, name);
    }
}
