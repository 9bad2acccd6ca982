// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.remotecontroller.BatteryInfo;
import dji.sdk.keyvalue.value.remotecontroller.RCFlightModeSwitch;
import dji.sdk.keyvalue.value.remotecontroller.RemoteControllerType;

/**
 * Keys of the remote controller.
 */
public final class RemoteControllerKey {
    private static final String COMPONENT = "RemoteControllerKey";

    public static final DJIKeyInfo<Boolean> KeyConnection = key("KeyConnection");
    public static final DJIKeyInfo<BatteryInfo> KeyBatteryInfo = key("KeyBatteryInfo");
    public static final DJIKeyInfo<String> KeyFirmwareVersion = key("KeyFirmwareVersion");
    public static final DJIKeyInfo<RCFlightModeSwitch> KeyFlightModeSwitchState = key("KeyFlightModeSwitchState");
    public static final DJIKeyInfo<Boolean> KeyGoHomeButtonDown = key("KeyGoHomeButtonDown");
    public static final DJIKeyInfo<Boolean> KeyPauseButtonDown = key("KeyPauseButtonDown");
    public static final DJIKeyInfo<RemoteControllerType> KeyRemoteControllerType = key("KeyRemoteControllerType");
    public static final DJIKeyInfo<Integer> KeyStickLeftHorizontal = key("KeyStickLeftHorizontal");
    public static final DJIKeyInfo<Integer> KeyStickLeftVertical = key("KeyStickLeftVertical");
    public static final DJIKeyInfo<Integer> KeyStickRightHorizontal = key("KeyStickRightHorizontal");
    public static final DJIKeyInfo<Integer> KeyStickRightVertical = key("KeyStickRightVertical");

    private RemoteControllerKey() {
    }

    /**
     * Keys here hold only two names. The SDK's key infos also carry a value converter and flags
     * for get, set, listen and action.
     */
    private static <T> DJIKeyInfo<T> key(String name) {
        return new DJIKeyInfo<>(COMPONENT, name);
    }
}
