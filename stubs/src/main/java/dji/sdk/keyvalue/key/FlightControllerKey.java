// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.common.Attitude;
import dji.sdk.keyvalue.value.common.EmptyMsg;
import dji.sdk.keyvalue.value.common.LocationCoordinate2D;
import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.sdk.keyvalue.value.common.Velocity3D;
import dji.sdk.keyvalue.value.flightcontroller.ControlChannelMapping;
import dji.sdk.keyvalue.value.flightcontroller.DroneType;
import dji.sdk.keyvalue.value.flightcontroller.FCMotorStartFailureError;
import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction;
import dji.sdk.keyvalue.value.flightcontroller.FlightMode;
import dji.sdk.keyvalue.value.flightcontroller.GPSSignalLevel;
import dji.sdk.keyvalue.value.flightcontroller.GoHomeState;
import dji.sdk.keyvalue.value.flightcontroller.ObstacleActionType;
import dji.sdk.keyvalue.value.flightcontroller.VirtualStickFlightControlParam;

/**
 * Keys of the flight controller. While its KeyConnection is not true, KeyManager refuses commands
 * (see KeyManager).
 */
public final class FlightControllerKey {
    private static final String COMPONENT = "FlightControllerKey";

    public static final DJIKeyInfo<Boolean> KeyConnection = key("KeyConnection");
    public static final DJIKeyInfo<Boolean> KeyCompassHasError = key("KeyCompassHasError");
    public static final DJIKeyInfo<Attitude> KeyAircraftAttitude = key("KeyAircraftAttitude");
    public static final DJIKeyInfo<LocationCoordinate3D> KeyAircraftLocation3D = key("KeyAircraftLocation3D");
    public static final DJIKeyInfo<Velocity3D> KeyAircraftVelocity = key("KeyAircraftVelocity");
    public static final DJIKeyInfo<Boolean> KeyAreMotorsOn = key("KeyAreMotorsOn");
    public static final DJIKeyInfo<ControlChannelMapping> KeyControlChannel0Mapping = key("KeyControlChannel0Mapping");
    public static final DJIKeyInfo<ControlChannelMapping> KeyControlChannel1Mapping = key("KeyControlChannel1Mapping");
    public static final DJIKeyInfo<ControlChannelMapping> KeyControlChannel2Mapping = key("KeyControlChannel2Mapping");
    public static final DJIKeyInfo<Integer> KeyDistanceLimit = key("KeyDistanceLimit");
    public static final DJIKeyInfo<Boolean> KeyDistanceLimitEnabled = key("KeyDistanceLimitEnabled");
    public static final DJIKeyInfo<DroneType> KeyDroneType = key("KeyDroneType");
    public static final DJIKeyInfo<FailsafeAction> KeyFailsafeAction = key("KeyFailsafeAction");
    public static final DJIKeyInfo<String> KeyFirmwareVersion = key("KeyFirmwareVersion");
    public static final DJIKeyInfo<FlightMode> KeyFlightMode = key("KeyFlightMode");
    public static final DJIKeyInfo<Integer> KeyGPSSatelliteCount = key("KeyGPSSatelliteCount");
    public static final DJIKeyInfo<GPSSignalLevel> KeyGPSSignalLevel = key("KeyGPSSignalLevel");
    public static final DJIKeyInfo<Integer> KeyGoHomeHeight = key("KeyGoHomeHeight");
    public static final DJIKeyInfo<GoHomeState> KeyGoHomeStatus = key("KeyGoHomeStatus");
    public static final DJIKeyInfo<LocationCoordinate2D> KeyHomeLocation = key("KeyHomeLocation");
    public static final DJIKeyInfo<Boolean> KeyIsFlying = key("KeyIsFlying");
    public static final DJIKeyInfo<Integer> KeyLimitMaxFlightHeightInMeter = key("KeyLimitMaxFlightHeightInMeter");
    public static final DJIKeyInfo<Integer> KeyMaxWaypointNum = key("KeyMaxWaypointNum");
    public static final DJIKeyInfo<FCMotorStartFailureError> KeyMotorStartFailureError = key("KeyMotorStartFailureError");
    public static final DJIKeyInfo<ObstacleActionType> KeyObstacleActionType = key("KeyObstacleActionType");
    public static final DJIKeyInfo<FCMotorStartFailureError> KeyTakeoffFailureError = key("KeyTakeoffFailureError");
    public static final DJIKeyInfo<Boolean> KeyUltrasonicHasError = key("KeyUltrasonicHasError");
    public static final DJIKeyInfo<Boolean> KeyVirtualStickControlModeEnabled = key("KeyVirtualStickControlModeEnabled");

    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStartTakeoff = action("KeyStartTakeoff");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyPrecisionStartTakeoff = action("KeyPrecisionStartTakeoff");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStopTakeoff = action("KeyStopTakeoff");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStartAutoLanding = action("KeyStartAutoLanding");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStopAutoLanding = action("KeyStopAutoLanding");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStartGoHome = action("KeyStartGoHome");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStopGoHome = action("KeyStopGoHome");
    public static final DJIActionKeyInfo<VirtualStickFlightControlParam, EmptyMsg> KeySendVirtualStickFlightControlData =
            action("KeySendVirtualStickFlightControlData");

    private FlightControllerKey() {
    }

    /**
     * A key here is just a component name and a key name. In the SDK a key info also carries a
     * value converter and get, set, listen and action flags.
     */
    private static <T> DJIKeyInfo<T> key(String name) {
        return new DJIKeyInfo<>(COMPONENT, name);
    }

    private static <P> DJIActionKeyInfo<P, EmptyMsg> action(String name) {
        return new DJIActionKeyInfo<>(COMPONENT, name, EmptyMsg::new);
    }
}
