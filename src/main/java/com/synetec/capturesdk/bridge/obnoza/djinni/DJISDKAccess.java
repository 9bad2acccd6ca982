/*
 * Top-level entry point of the bridge. setup and sdkVersion return non-null strings, and one
 * method installs a log forwarder. The remaining methods hand out component objects: state
 * forwarders, command senders, controllers, RTK access, device discovery and a waypoint mission
 * operator. Every component accessor is @CheckForNull, so callers must check each result before
 * use. dispose ends use of the access object.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.CaptureSDKLogForwarder;
import com.synetec.capturesdk.bridge.utils.djinni.VideoStreamController;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Main interface to access DJI V5 SDK.
 */
public interface DJISDKAccess {

    @Nonnull
    String setup();

    @Nonnull
    String sdkVersion();

    /**
     * @param captureSDKLogForwarder listener where capture logs are forwarded to, or null.
     */
    void setCaptureSDKLogForwarder(@CheckForNull CaptureSDKLogForwarder captureSDKLogForwarder);

    @CheckForNull
    AirlinkStateForwarder airlinkStateForwarderInstance();

    @CheckForNull
    BatteryStateForwarder batteryStateForwarderInstance();

    @CheckForNull
    CalibrationStateForwarder calibrationStateForwarderInstance();

    @CheckForNull
    CameraCommandSender cameraCommandSenderInstance();

    @CheckForNull
    CameraStateForwarder cameraStateForwarderInstance();

    /**
     * Unlike the other accessors, this one is named as a factory; the interface does not say
     * whether each call returns a new forwarder.
     */
    @CheckForNull
    ConnectionStateForwarder createConnectionStateForwarder();

    @CheckForNull
    DeviceDiscovery deviceDiscoveryInstance();

    @CheckForNull
    DiagnosticsForwarder diagnosticsForwarderInstance();

    @CheckForNull
    FirmwareStateForwarder firmwareStateForwarderInstance();

    @CheckForNull
    FlightController flightControllerInstance();

    @CheckForNull
    FlightStateForwarder flightStateForwarderInstance();

    @CheckForNull
    HardwareStateForwarder hardwareStateForwarderInstance();

    @CheckForNull
    PoseStateForwarder poseStateForwarderInstance();

    @CheckForNull
    RTK rtkInstance();

    @CheckForNull
    RTKNetworkServiceProvider rtkNetworkServiceProviderInstance();

    @CheckForNull
    SimulatorController simulatorControllerInstance();

    @CheckForNull
    VideoStreamController videoStreamControllerInstance();

    @CheckForNull
    WaypointMissionOperator waypointMissionOperatorInstance();

    void dispose();
}
