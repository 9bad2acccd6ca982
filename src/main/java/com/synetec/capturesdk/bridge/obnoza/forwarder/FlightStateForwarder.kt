/*
 * Forwards flight controller readings from the DJI key-value API to bridge listeners, converting
 * DJI enums and flags into bridge types. Whenever the connection relay of the aircraft status
 * forwarder becomes true, key listeners are registered for GPS level, go-home status and five
 * flags. The five flags feed one shared mutable state. Each flag update changes one field of that
 * state and sends a full snapshot to the flight controller listener. The listener fields are read
 * at callback time, so a listener set after registration receives the next updates.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.djinni.FlightControllerState
import com.synetec.capturesdk.bridge.obnoza.djinni.FlightControllerStateListener
import com.synetec.capturesdk.bridge.obnoza.djinni.GPSSignalLevelListener
import com.synetec.capturesdk.bridge.obnoza.djinni.GoHomeExecutionState
import com.synetec.capturesdk.bridge.obnoza.djinni.GoHomeExecutionStateListener
import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.filterOptional
import com.synetec.capturesdk.bridge.obnoza.djinni.FlightStateForwarder as DJINNIFlightStateForwarder
import com.synetec.capturesdk.bridge.obnoza.djinni.GPSSignalLevel as DJINNIGPSSignalLevel

import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction
import dji.sdk.keyvalue.value.flightcontroller.GPSSignalLevel
import dji.sdk.keyvalue.value.flightcontroller.GoHomeState
import dji.sdk.keyvalue.value.flightcontroller.ObstacleActionType
import dji.v5.et.create
import dji.v5.et.listen
import dji.v5.manager.KeyManager

class FlightStateForwarder(
    aircraftStatusForwarder: AircraftStatusForwarder
) : ReactiveDisposable(), DJINNIFlightStateForwarder {
    /**
     * These are read inside each key callback; while one is null, updates of that kind are
     * dropped.
     */
    private var flightControllerStateListener: FlightControllerStateListener? = null
    private var goHomeExecutionStateListener: GoHomeExecutionStateListener? = null
    private var gpsSignalLevelListener: GPSSignalLevelListener? = null

    /**
     * Holds the latest value of each flag, so a single key callback can report the whole state and
     * not just the field it changed.
     */
    data class MutableFlightControllerState(
        var areMotorsOn: Boolean,
        var isFlying: Boolean,
        var isActiveBrakeEngaged: Boolean,
        var doesUltrasonicHaveError: Boolean,
        var isFailsafeEnabled: Boolean,
    )

    /**
     * Every flag starts false until its key first reports. Early snapshots therefore mix real and
     * default values, for example isFlying true while areMotorsOn is still false.
     */
    private var flightControllerState = MutableFlightControllerState(false, false, false, false, false)

    init {
        this.registerReactiveErrorHandler()
        // Start listening to the flight controller keys whenever the flight controller connects
        aircraftStatusForwarder.flightControllerConnectionRelay
            .filterOptional()
            .distinctUntilChanged()
            .subscribeAndDisposeLater { isConnected -> if (isConnected) initFlightControllerKeys() }
    }

    /**
     * Runs on every switch to connected. distinctUntilChanged skips repeated true values; on true,
     * false, true the key listeners of the earlier connection are cancelled before they are
     * registered again.
     */
    private fun initFlightControllerKeys() {
        KeyManager.getInstance().cancelListen(this)
        // Null readings are skipped inside let, so no listener ever receives a missing value.
        FlightControllerKey.KeyGPSSignalLevel.create().listen(this, true) { level ->
            level?.let { gpsSignalLevelListener?.onValueUpdated(it.toDJINNIType()) }
        }

        FlightControllerKey.KeyGoHomeStatus.create().listen(this, true) { state ->
            state?.let { goHomeExecutionStateListener?.onValueUpdated(it.toDJINNIType()) }
        }

        FlightControllerKey.KeyIsFlying.create().listen(this, true) { isFlying ->
            isFlying?.let {
                // The field is assigned before the snapshot is built, so the snapshot that is sent
                // already holds the new value.
                flightControllerState.isFlying = it
                flightControllerStateListener?.onValueUpdated(flightControllerState.toDJINNIType())
            }
        }

        FlightControllerKey.KeyAreMotorsOn.create().listen(this, true) { motorsOn ->
            motorsOn?.let {
                flightControllerState.areMotorsOn = it
                flightControllerStateListener?.onValueUpdated(flightControllerState.toDJINNIType())
            }
        }

        FlightControllerKey.KeyFailsafeAction.create().listen(this, true) { failsafeAction ->
            failsafeAction?.let {
                // Every known action sets this to true; only UNKNOWN sets it to false.
                flightControllerState.isFailsafeEnabled = it != FailsafeAction.UNKNOWN
                flightControllerStateListener?.onValueUpdated(flightControllerState.toDJINNIType())
            }
        }

        FlightControllerKey.KeyUltrasonicHasError.create().listen(this, true) { err ->
            err?.let {
                flightControllerState.doesUltrasonicHaveError = it
                flightControllerStateListener?.onValueUpdated(flightControllerState.toDJINNIType())
            }
        }

        FlightControllerKey.KeyObstacleActionType.create().listen(this, true) { action ->
            action?.let {
                // Only STOP sets the brake flag; every other obstacle action clears it.
                flightControllerState.isActiveBrakeEngaged = it == ObstacleActionType.STOP
                flightControllerStateListener?.onValueUpdated(flightControllerState.toDJINNIType())
            }
        }
    }

    /**
     * This replaces the previous listener. Null stops delivery, but the key listener stays
     * registered.
     */
    override fun setFlightControllerStateListener(listener: FlightControllerStateListener?) {
        this.flightControllerStateListener = listener
    }

    override fun setGoHomeExecutionStateListener(listener: GoHomeExecutionStateListener?) {
        this.goHomeExecutionStateListener = listener
    }

    override fun setGpsSignalLevelListener(listener: GPSSignalLevelListener?) {
        this.gpsSignalLevelListener = listener
    }

    /**
     * This when has no else branch, so a constant added to GoHomeState will not compile here until
     * it is mapped.
     */
    private fun GoHomeState.toDJINNIType(): GoHomeExecutionState = when (this) {
        GoHomeState.IDLE -> GoHomeExecutionState.IDLE
        GoHomeState.RETURNING_TO_HOME -> GoHomeExecutionState.RETURNINGTOHOME
        GoHomeState.LANDING -> GoHomeExecutionState.LANDING
        GoHomeState.COMPLETED -> GoHomeExecutionState.COMPLETED
        GoHomeState.UNKNOWN -> GoHomeExecutionState.UNKNOWN
    }

    /**
     * Each level maps one to one; LEVEL_10 keeps its own constant instead of being folded into
     * LEVEL_5.
     */
    private fun GPSSignalLevel.toDJINNIType(): DJINNIGPSSignalLevel = when (this) {
        GPSSignalLevel.LEVEL_0 -> DJINNIGPSSignalLevel.SIGNALLEVEL0
        GPSSignalLevel.LEVEL_1 -> DJINNIGPSSignalLevel.SIGNALLEVEL1
        GPSSignalLevel.LEVEL_2 -> DJINNIGPSSignalLevel.SIGNALLEVEL2
        GPSSignalLevel.LEVEL_3 -> DJINNIGPSSignalLevel.SIGNALLEVEL3
        GPSSignalLevel.LEVEL_4 -> DJINNIGPSSignalLevel.SIGNALLEVEL4
        GPSSignalLevel.LEVEL_5 -> DJINNIGPSSignalLevel.SIGNALLEVEL5
        GPSSignalLevel.LEVEL_10 -> DJINNIGPSSignalLevel.SIGNALLEVEL10
        GPSSignalLevel.LEVEL_NONE -> DJINNIGPSSignalLevel.SIGNALLEVELNONE
        GPSSignalLevel.UNKNOWN -> DJINNIGPSSignalLevel.SIGNALLEVELUNKNOWN
    }
}

/**
 * Fields are passed by position, so a change in the constructor order of FlightControllerState
 * must be matched here. The Boolean values are copied, so later changes to the mutable state do
 * not alter a snapshot already sent.
 */
internal fun FlightStateForwarder.MutableFlightControllerState.toDJINNIType(): FlightControllerState = with(this) {
    FlightControllerState(areMotorsOn, isFlying, isActiveBrakeEngaged, doesUltrasonicHaveError, isFailsafeEnabled)
}
