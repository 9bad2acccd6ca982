// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.rtkmobilestation.RTKError;
import dji.sdk.keyvalue.value.rtkmobilestation.RTKLocation;
import dji.sdk.keyvalue.value.rtkmobilestation.RTKTakeoffAltitudeInfo;

/**
 * Keys of the aircraft's RTK module (the mobile station).
 */
public final class RtkMobileStationKey {
    private static final String COMPONENT = "RtkMobileStationKey";

    public static final DJIKeyInfo<Boolean> KeyIsRTKBeingUsed = key("KeyIsRTKBeingUsed");
    public static final DJIKeyInfo<Boolean> KeyIsRTKDongleConnect = key("KeyIsRTKDongleConnect");
    public static final DJIKeyInfo<RTKError> KeyRTKError = key("KeyRTKError");
    public static final DJIKeyInfo<RTKLocation> KeyRTKLocation = key("KeyRTKLocation");
    public static final DJIKeyInfo<Integer> KeyRTKSatelliteCount = key("KeyRTKSatelliteCount");
    public static final DJIKeyInfo<RTKTakeoffAltitudeInfo> KeyRTKTakeoffAltitudeInfo = key("KeyRTKTakeoffAltitudeInfo");

    private RtkMobileStationKey() {
    }

    private static <T> DJIKeyInfo<T> key(String name) {
        return new DJIKeyInfo<>(COMPONENT, name);
    }
}
