/*
 * Serves as the single access point the native bridge uses to reach the aircraft components: it
 * resolves the application context at construction, then builds each discovery, forwarder,
 * controller and operator on first request and hands back that same instance afterwards. Most
 * components are fed from one AircraftStatusForwarder, which listens to the DeviceDiscovery
 * connection stream, so they share one view of the connection. setup must run before dispose: it
 * installs a global Rx error handler, loads the native bridge library and registers a receiver
 * whose broadcast starts discovery, and dispose removes that receiver.
 */
package com.synetec.capturesdk.bridge.obnoza

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.synetec.capturesdk.bridge.obnoza.camera.CameraCommandSender5
import com.synetec.capturesdk.bridge.obnoza.connection.ConnectionStateForwarder
import com.synetec.capturesdk.bridge.obnoza.connection.DeviceDiscovery
import com.synetec.capturesdk.bridge.obnoza.flightcontroller.FlightController
import com.synetec.capturesdk.bridge.obnoza.flightcontroller.SimulatorController
import com.synetec.capturesdk.bridge.obnoza.forwarder.AirLinkStateForwarder
import com.synetec.capturesdk.bridge.obnoza.forwarder.AircraftStatusForwarder
import com.synetec.capturesdk.bridge.obnoza.forwarder.BatteryStateForwarder
import com.synetec.capturesdk.bridge.obnoza.forwarder.CalibrationStateForwarder
import com.synetec.capturesdk.bridge.obnoza.forwarder.CameraStateForwarder
import com.synetec.capturesdk.bridge.obnoza.forwarder.DiagnosticsForwarder
import com.synetec.capturesdk.bridge.obnoza.forwarder.FirmwareStateForwarder
import com.synetec.capturesdk.bridge.obnoza.forwarder.FlightStateForwarder
import com.synetec.capturesdk.bridge.obnoza.forwarder.HardwareStateForwarder
import com.synetec.capturesdk.bridge.obnoza.forwarder.PoseStateForwarder
import com.synetec.capturesdk.bridge.obnoza.mission.WaypointMissionOperatorImpl
import com.synetec.capturesdk.bridge.obnoza.rtk.RTK
import com.synetec.capturesdk.bridge.obnoza.rtk.RTKNetworkServiceProvider
import com.synetec.capturesdk.bridge.obnoza.videostream.VideoStreamControllerV5
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.djinni.CaptureSDKLogForwarder
import com.secneo.sdk.Helper

import dji.v5.manager.SDKManager
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager

import io.reactivex.plugins.RxJavaPlugins

import kotlin.reflect.jvm.kotlinFunction

/**
 * Implements the djinni DJISDKAccess interface of the same simple name, so the two are told apart
 * only by package.
 */
class DJISDKAccess : com.synetec.capturesdk.bridge.obnoza.djinni.DJISDKAccess {

    /**
     * Set in init; components read it only when they are first built, so reassigning it later
     * affects only components not yet created.
     */
    lateinit var context: Context

    /**
     * Kotlin's default lazy is synchronized, so each component is built at most once even when
     * requested from several threads, and every accessor below returns that one object.
     */
    private val deviceDiscovery by lazy { DeviceDiscovery(context) }

    private val connectionStateForwarder by lazy {
        // Takes the same stream as aircraftStatusForwarder, so both see the same connection
        // changes.
        ConnectionStateForwarder(deviceDiscovery.connectionStateStream)
    }

    private val aircraftStatusForwarder by lazy {
        // Root of most components below: pose, battery, firmware, calibration, flight, hardware,
        // airlink, diagnostics, RTK and the flight controller all take this one instance, and the
        // mission operator, camera sender and camera state forwarder use its relays.
        AircraftStatusForwarder(deviceDiscovery.connectionStateStream)
    }

    private val poseStateForwarder by lazy { PoseStateForwarder(aircraftStatusForwarder) }

    private val batteryStateForwarder by lazy { BatteryStateForwarder(aircraftStatusForwarder) }

    private val firmwareStateForwarder by lazy { FirmwareStateForwarder(aircraftStatusForwarder) }

    private val calibrationStateForwarder by lazy {
        CalibrationStateForwarder(aircraftStatusForwarder)
    }

    private val flightStateForwarder by lazy { FlightStateForwarder(aircraftStatusForwarder) }

    private val flightController by lazy {
        FlightController(
            aircraftStatusForwarder,
        )
    }

    private val simulatorController by lazy { SimulatorController() }

    private val hardwareStateForwarder by lazy { HardwareStateForwarder(aircraftStatusForwarder) }

    private val airlinkStateForwarder by lazy { AirLinkStateForwarder(aircraftStatusForwarder) }

    @Suppress("DEPRECATION")
    private val waypointMissionOperator by lazy {
        // Building this also builds cameraCommandSender if it does not exist yet; the manager is
        // passed as a function, so WaypointMissionManager.getInstance() is not called here but
        // only when the operator invokes it.
        WaypointMissionOperatorImpl(
            context,
            { WaypointMissionManager.getInstance() },
            aircraftStatusForwarder.aircraftConnectionRelay,
            cameraCommandSender,
        )
    }

    private val videoStreamController by lazy { VideoStreamControllerV5(context) }

    private val cameraStateForwarder by lazy {
        // Gets the shared connectionStateForwarder through createConnectionStateForwarder, which
        // returns the lazy instance rather than making a new one.
        CameraStateForwarder(
            aircraftStatusForwarder.cameraConnectionRelay,
            createConnectionStateForwarder(),
        )
    }

    private val cameraCommandSender by lazy {
        // Takes the gimbal relay before the camera relay; this same instance is also handed to the
        // waypoint mission operator.
        CameraCommandSender5(
            aircraftStatusForwarder.gimbalConnectionRelay,
            aircraftStatusForwarder.cameraConnectionRelay,
        )
    }

    private val diagnosticsForwarder by lazy { DiagnosticsForwarder(aircraftStatusForwarder) }

    private val rtk by lazy { RTK(aircraftStatusForwarder) }

    private val rtkNetworkServiceProvider by lazy { RTKNetworkServiceProvider() }

    init {
        // Runs before tryToConnectBroadcastReceiver below is initialized, which works because only
        // the context is set here; any exception from extractContext aborts construction.
        context = extractContext()
    }

    // HACK to access ActivityThread.currentApplication() through reflection
    @Suppress("UNCHECKED_CAST")
    private fun extractContext(): Context {
        // If currentApplication cannot be found, or kotlinFunction yields null so that null is
        // cast to Application, the exception reaches the catch, which logs and rethrows, and the
        // constructor fails.
        return try {
            // Retrieve the method
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentApplicationMethod = activityThreadClass.getMethod("currentApplication")
            val kFunction = currentApplicationMethod.kotlinFunction

            // And call it
            val application = kFunction?.call() as Application
            // Runs with the Application before its context is returned, once per DJISDKAccess
            // construction.
            Helper.install(application)

            application.applicationContext
        } catch (error: Exception) {
            Logger.error("HACK - Above reflection call is internal, may be obsolete!")
            throw error
        }
    }

    override fun setup(): String {
        // Replaces any previously set global handler, so Rx errors with no subscriber to receive
        // them are logged instead of reaching the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { e -> Logger.info("Unhandled rx exception: $e") }
        // The name must match the native bridge library packaged with the app, or
        // System.loadLibrary throws UnsatisfiedLinkError.
        loadNativeLibs()
        context.registerReceiver(
            tryToConnectBroadcastReceiver,
            IntentFilter(DeviceDiscovery.TRY_TO_CONNECT_BROADCAST),
        )
        // Returns the package name of the context resolved in init.
        return context.packageName
    }

    override fun sdkVersion(): String {
        return SDKManager.getInstance().sdkVersion
    }

    override fun dispose() {
        // Requires a prior setup call, because Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        context.unregisterReceiver(tryToConnectBroadcastReceiver)
    }

    private fun loadNativeLibs() {
        System.loadLibrary("CaptureSDK_obnoza_bridge")
    }

    private val tryToConnectBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.info("Try to connect dji drones from broadcast")
            // Each matching broadcast starts discovery again, and the first one also creates
            // deviceDiscovery.
            deviceDiscovery.startDiscovery()
        }
    }

    // region implements DJISDKAccess

    override fun deviceDiscoveryInstance(): DeviceDiscovery {
        // Each accessor returns the lazily built instance, creating it and whatever it depends on
        // at the first call.
        return deviceDiscovery
    }

    override fun poseStateForwarderInstance(): PoseStateForwarder {
        return poseStateForwarder
    }

    override fun firmwareStateForwarderInstance(): FirmwareStateForwarder {
        return firmwareStateForwarder
    }

    override fun calibrationStateForwarderInstance(): CalibrationStateForwarder {
        return calibrationStateForwarder
    }

    override fun batteryStateForwarderInstance(): BatteryStateForwarder {
        return batteryStateForwarder
    }

    override fun flightStateForwarderInstance(): FlightStateForwarder {
        return flightStateForwarder
    }

    override fun flightControllerInstance(): FlightController {
        return flightController
    }

    override fun simulatorControllerInstance(): SimulatorController {
        return simulatorController
    }

    override fun hardwareStateForwarderInstance(): HardwareStateForwarder {
        return hardwareStateForwarder
    }

    override fun airlinkStateForwarderInstance(): AirLinkStateForwarder {
        return airlinkStateForwarder
    }

    override fun waypointMissionOperatorInstance(): WaypointMissionOperatorImpl {
        return waypointMissionOperator
    }

    override fun cameraStateForwarderInstance(): CameraStateForwarder {
        return cameraStateForwarder
    }

    override fun cameraCommandSenderInstance(): CameraCommandSender5 {
        return cameraCommandSender
    }

    override fun diagnosticsForwarderInstance(): DiagnosticsForwarder {
        return diagnosticsForwarder
    }

    override fun videoStreamControllerInstance(): VideoStreamControllerV5 {
        return videoStreamController
    }

    override fun rtkInstance(): RTK {
        return rtk
    }

    override fun rtkNetworkServiceProviderInstance(): RTKNetworkServiceProvider {
        return rtkNetworkServiceProvider
    }

    override fun createConnectionStateForwarder(): ConnectionStateForwarder {
        // Returns the one shared instance every time, the same object passed to
        // cameraStateForwarder.
        return connectionStateForwarder
    }

    override fun setCaptureSDKLogForwarder(captureSDKLogForwarder: CaptureSDKLogForwarder?) {
        // Passes the forwarder straight to Logger, null included.
        Logger.setCaptureSDKLogForwarder_(captureSDKLogForwarder)
    }

    // endregion
}
