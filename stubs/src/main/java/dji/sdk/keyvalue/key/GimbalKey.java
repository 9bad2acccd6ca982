// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.common.Attitude;
import dji.sdk.keyvalue.value.common.EmptyMsg;
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotation;
import dji.sdk.keyvalue.value.gimbal.GimbalAttitudeRange;
import dji.sdk.keyvalue.value.gimbal.GimbalResetType;

/**
 * Keys of the gimbal.
 */
public final class GimbalKey {
    private static final String COMPONENT = "GimbalKey";

    public static final DJIKeyInfo<Boolean> KeyConnection = key("KeyConnection");
    public static final DJIKeyInfo<Attitude> KeyGimbalAttitude = key("KeyGimbalAttitude");
    public static final DJIKeyInfo<GimbalAttitudeRange> KeyGimbalAttitudeRange = key("KeyGimbalAttitudeRange");
    public static final DJIKeyInfo<Boolean> KeyPitchRangeExtensionEnabled = key("KeyPitchRangeExtensionEnabled");

    public static final DJIActionKeyInfo<GimbalResetType, EmptyMsg> KeyGimbalReset = action("KeyGimbalReset");
    public static final DJIActionKeyInfo<GimbalAngleRotation, EmptyMsg> KeyRotateByAngle = action("KeyRotateByAngle");

    private GimbalKey() {
    }

    /**
     * Only two names per key here. The SDK's key infos also carry a value converter and get, set,
     * listen and action flags.
     */
    private static <T> DJIKeyInfo<T> key(String name) {
        return new DJIKeyInfo<>(COMPONENT, name);
    }

    private static <P> DJIActionKeyInfo<P, EmptyMsg> action(String name) {
        return new DJIActionKeyInfo<>(COMPONENT, name, EmptyMsg::new);
    }
}
