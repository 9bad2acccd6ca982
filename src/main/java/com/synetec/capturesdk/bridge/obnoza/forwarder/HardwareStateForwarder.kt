/*
 * Bridges DJI SDK key readings from the remote controller and the flight controller to listeners
 * set through a Djinni interface. Key listeners are registered only when the connection relays of
 * AircraftStatusForwarder report a connection. The flight controller side covers the flight mode
 * and three control-channel mappings. The remote controller side covers the switch position, the
 * go home and pause buttons and the four stick axes. Flight mode readings are merged into one
 * mutable MutableFlightModesState, and each change sends a new FlightModesState snapshot to the
 * flight modes listener, while stick axes pass through four BehaviorRelays combined into one
 * Sticks stream.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.jakewharton.rxrelay2.BehaviorRelay
import com.synetec.capturesdk.bridge.obnoza.djinni.FlightControllerFlightMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FlightModeSwitchState
import com.synetec.capturesdk.bridge.obnoza.djinni.FlightModesState
import com.synetec.capturesdk.bridge.obnoza.djinni.FlightModesStateListener
import com.synetec.capturesdk.bridge.obnoza.djinni.RemoteControllerFlightMode
import com.synetec.capturesdk.bridge.obnoza.djinni.SticksListener
import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.CrashlyticsBridge
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.BoolListener
import com.synetec.capturesdk.bridge.utils.djinni.Stick
import com.synetec.capturesdk.bridge.utils.djinni.Sticks
import com.synetec.capturesdk.bridge.utils.filterOptional

import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.value.flightcontroller.ControlChannelMapping
import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import dji.sdk.keyvalue.value.remotecontroller.RCFlightModeSwitch
import dji.v5.et.create
import dji.v5.et.listen
import dji.v5.manager.aircraft.virtualstick.IStick

import io.reactivex.rxkotlin.Observables

/**
 * The HardwareStateForwarder connects the DJI SDK keys of the flight controller and the remote
 * controller to the listeners registered through the DJINNI interface: flight modes and switch
 * state, go home and pause buttons, and sticks.
 */

class HardwareStateForwarder(aircraftStatusForwarder: AircraftStatusForwarder) :
    com.synetec.capturesdk.bridge.obnoza.djinni.HardwareStateForwarder,
    ReactiveDisposable() {

    /**
     * Each relay holds the latest reading of one stick axis, with a null reading stored as 0;
     * combineLatest in initSticksStream emits nothing until all four relays have a value.
     */
    private val leftStickXRelay: BehaviorRelay<Int> = BehaviorRelay.create()
    private val leftStickYRelay: BehaviorRelay<Int> = BehaviorRelay.create()
    private val rightStickXRelay: BehaviorRelay<Int> = BehaviorRelay.create()
    private val rightStickYRelay: BehaviorRelay<Int> = BehaviorRelay.create()

    private fun initSticksStream() {
        // Each axis key writes only to its own relay, so every Sticks sent out pairs the newest
        // value of all four axes, even when only one axis moved.
        KeyTools.createKey(RemoteControllerKey.KeyStickLeftHorizontal).listen(this, true) {
            leftStickXRelay.accept(it ?: 0)
        }
        KeyTools.createKey(RemoteControllerKey.KeyStickLeftVertical).listen(this, true) {
            leftStickYRelay.accept(it ?: 0)
        }
        KeyTools.createKey(RemoteControllerKey.KeyStickRightHorizontal).listen(this, true) {
            rightStickXRelay.accept(it ?: 0)
        }
        KeyTools.createKey(RemoteControllerKey.KeyStickRightVertical).listen(this, true) {
            rightStickYRelay.accept(it ?: 0)
        }


        // For example, if only the right vertical axis changes from 0 to 330, a new Sticks keeps
        // the left (x, y) and the right x and carries 330 as the right y. distinctUntilChanged
        // then drops any combination equal to the previous one, such as when an axis reports the
        // same value again.
        val sticksStream =
            Observables.combineLatest(
                leftStickXRelay,
                leftStickYRelay,
                rightStickXRelay,
                rightStickYRelay
            ) { leftStickX, leftStickY, rightStickX, rightStickY ->
                Sticks(
                    Stick(
                        leftStickX,
                        leftStickY
                    ),
                    Stick(
                        rightStickX,
                        rightStickY
                    )
                )
            }.distinctUntilChanged()

        // initSticksStream runs on each remote controller connection, so the stream is subscribed
        // through subscribeAndDisposePrevious under the name "sticks" rather than through
        // subscribeAndDisposeLater.
        subscribeAndDisposePrevious(sticksStream, "sticks") { sticks ->
            Logger.info("StickStream -> ${sticks.leftStick.horizontalPosition}, ${sticks.leftStick.verticalPosition}")
            // The listener is read at emission time, so setting or clearing it takes effect on the
            // next Sticks value; with no listener the value is only logged.
            sticksListener?.onValueUpdated(sticks)
        }
    }

    private fun disposeVirtualSticksManager() {}

    private val defaultSticks = Sticks(Stick(0, 0), Stick(0, 0))

    /**
     * Every flight controller and remote controller key callback shares this object. Each callback
     * mutates it in place and then sends a snapshot, so the snapshot carries the last known value
     * of every field, not just the one that changed.
     */
    private var flightModesState = MutableFlightModesState()

    /**
     * Fields start as UNKNOWN and false, and each one stays that way until its key first delivers
     * a non-null value.
     */
    class MutableFlightModesState(
        var flightControllerFlightMode: FlightControllerFlightMode = FlightControllerFlightMode.UNKNOWN,
        var switch0Mode: RemoteControllerFlightMode = RemoteControllerFlightMode.UNKNOWN,
        var switch1Mode: RemoteControllerFlightMode = RemoteControllerFlightMode.UNKNOWN,
        var switch2Mode: RemoteControllerFlightMode = RemoteControllerFlightMode.UNKNOWN,
        var selectedSwitch: FlightModeSwitchState = FlightModeSwitchState.UNKNOWN,
        var isSwitchPositionValid: Boolean = false
    ){
        // This must be called after any change to selectedSwitch or to a channel mapping, because
        // isSwitchPositionValid is stored and not computed on read.
        fun setSelectedSwitchState(state: FlightModeSwitchState) {
            selectedSwitch = state
            // Validity is worked out from the channel mappings held now, and again whenever a
            // mapping changes. Only POSITIONING and FUNCTION count as valid. For example, a
            // channel mapped to GPS_NORMAL becomes POSITIONING and is valid, while ATTITUDE_SPORT
            // becomes SPORT and is not.
            isSwitchPositionValid = when (selectedSwitch) {
                // Position one reads switch0Mode, position two reads switch2Mode and position
                // three reads switch1Mode. For example, with the switch at POSITIONTWO and channel
                // 2 mapped to NAVIGATION, switch2Mode is FUNCTION, so the position is valid
                // whatever channel 1 holds.
                FlightModeSwitchState.POSITIONONE -> isSwitchModeValid(switch0Mode)
                FlightModeSwitchState.POSITIONTWO -> isSwitchModeValid(switch2Mode)
                FlightModeSwitchState.POSITIONTHREE -> isSwitchModeValid(switch1Mode)
                else -> false            }
        }

        // ATTITUDE, GENTLE, SPORT, MANUAL, TRIPOD and UNKNOWN all yield false.
        private fun isSwitchModeValid(switchMode: RemoteControllerFlightMode): Boolean {
            return switchMode == RemoteControllerFlightMode.POSITIONING ||
                    switchMode == RemoteControllerFlightMode.FUNCTION
        }
    }

    /**
     * The setters write these listeners and the SDK key callbacks read them; while a listener is
     * null, its readings are dropped.
     */
    private var flightModesStateListener: FlightModesStateListener? = null
    private var goHomeButtonClickedListener: BoolListener? = null
    private var pauseButtonClickedListener: BoolListener? = null
    private var sticksListener: SticksListener? = null

    init {
        registerReactiveErrorHandler()

        Logger.info("HardwareStateForwarder#init switches")
        // filterOptional drops empty connection readings and distinctUntilChanged passes only
        // changes. A run of connected readings therefore registers the flight controller keys once
        // per connect, not once per reading, and the remote controller subscription below is
        // filtered the same way.
        subscribeAndDisposeLater(aircraftStatusForwarder.flightControllerConnectionRelay
            .filterOptional().distinctUntilChanged()) { connected ->
                Logger.info("HardwareStateForwarder#init - switches have flight controller connected")
                if (connected) {
                    initFlightControllerKeys()
                } else {
                    disposeVirtualSticksManager()
                }
            }
        // Nothing is done when the remote controller disconnects; its keys and the stick stream
        // are set up again on the next connect.
        subscribeAndDisposeLater(aircraftStatusForwarder.remoteControllerConnectionRelay
            .filterOptional().distinctUntilChanged()) { connected ->
                if (connected) {
                    initRemoteControllerKeys()
                    // The stick relays are filled only by the axis listeners that initSticksStream
                    // registers itself, so it does not depend on the keys registered just before
                    // it.
                    initSticksStream()
                }
            }
    }

    private fun initFlightControllerKeys() {
        Logger.info("HardwareStateForwarder#initFlightControllerKeys for switch states")
        // Null flight mode readings are ignored, which leaves the previous mode in the state.
        FlightControllerKey.KeyFlightMode.create().listen(this, true) {
            Logger.info("HardwareStateForwarder#initFlightControllerKeys switches keyFlightMode $it called on $flightModesStateListener")
            it?.let{
                flightModesState.flightControllerFlightMode = it.toDJINNIType()
                flightModesStateListener?.onValueUpdated(flightModesState.toDJINNIType())
            }
        }

        FlightControllerKey.KeyControlChannel0Mapping.create().listen(this, true) {
            Logger.info("HardwareStateForwarder#initFlightControllerKeys switches channel0Mapping $it")
            it?.let {
                flightModesState.switch0Mode = it.toDJINNIType()
                // Passing the unchanged selectedSwitch back in only recomputes validity against
                // the new mapping. For example, with the switch at POSITIONONE, channel 0 changing
                // from ATTITUDE_SPORT to GPS_NORMAL turns switch0Mode from SPORT to POSITIONING
                // and validity from false to true before the snapshot is sent.
                flightModesState.setSelectedSwitchState(flightModesState.selectedSwitch)
                flightModesStateListener?.onValueUpdated(flightModesState.toDJINNIType())
            }
        }
        FlightControllerKey.KeyControlChannel1Mapping.create().listen(this, true) {
            Logger.info("HardwareStateForwarder#initFlightControllerKeys switches channel1Mapping $it")
            it?.let {
                flightModesState.switch1Mode = it.toDJINNIType()
                flightModesState.setSelectedSwitchState(flightModesState.selectedSwitch)
                flightModesStateListener?.onValueUpdated(flightModesState.toDJINNIType())
            }
        }
        FlightControllerKey.KeyControlChannel2Mapping.create().listen(this, true) {
            Logger.info("HardwareStateForwarder#initFlightControllerKeys switches channel2Mapping $it")
            it?.let {
                flightModesState.switch2Mode = it.toDJINNIType()
                flightModesState.setSelectedSwitchState(flightModesState.selectedSwitch)
                flightModesStateListener?.onValueUpdated(flightModesState.toDJINNIType())
            }
        }
    }

    private fun initRemoteControllerKeys() {

        // These two readings feed only crash report custom keys, and a null reading is recorded as
        // "<unknown>".
        RemoteControllerKey.KeyRemoteControllerType.create().listen(this, true) {
            CrashlyticsBridge.setCustomKey(
                "dji.state.remoteController",
                it?.name ?: "<unknown>"
            )
        }
        RemoteControllerKey.KeyFirmwareVersion.create().listen(this, true) {
            CrashlyticsBridge.setCustomKey(
                "dji.state.rcFirmwareVersion",
                it ?: "<unknown>"
            )
        }

        // Switch State Known
        RemoteControllerKey.KeyFlightModeSwitchState.create().listen(this, true) {
            it?.let{
                Logger.info("HardwareStateForwarder#setFlightModesStateListener switch state: $it")
                // Unlike the channel callbacks, this changes selectedSwitch itself; a switch value
                // outside the three positions becomes UNKNOWN, which makes isSwitchPositionValid
                // false.
                flightModesState.setSelectedSwitchState(it.toDJINNIType())
                flightModesStateListener?.onValueUpdated(flightModesState.toDJINNIType())
            }
        }

        // Go Home
        RemoteControllerKey.KeyGoHomeButtonDown.create().listen(this) {
            // Every non-null reading is forwarded as is, whether it reports the button down or up;
            // unlike the other keys, these two listeners are registered without the second listen
            // argument.
            if (it != null) {
                goHomeButtonClickedListener?.onValueUpdated(it)
            }
        }

        // Pause
        RemoteControllerKey.KeyPauseButtonDown.create().listen(this) {
            if (it != null) {
                pauseButtonClickedListener?.onValueUpdated(it)
            }
        }
    }

    /**
     * Only the listener is stored. It gets no current state until the next flight mode, channel
     * mapping or switch reading arrives, and passing null stops updates.
     */
    override fun setFlightModesStateListener(listener: FlightModesStateListener?) {
        Logger.info("HardwareStateForwarder#setFlightModesStateListener($listener) switches")
        flightModesStateListener = listener
    }

    override fun setGoHomeButtonClickedListener(listener: BoolListener?) {
        goHomeButtonClickedListener = listener
    }

    override fun setPauseButtonClickedListener(listener: BoolListener?) {
        pauseButtonClickedListener = listener
    }

    override fun setSticksListener(listener: SticksListener?) {
        sticksListener = listener
    }

    /**
     * Any switch value other than the three positions maps to UNKNOWN.
     */
    private fun RCFlightModeSwitch.toDJINNIType(): FlightModeSwitchState =
        when (this) {
            RCFlightModeSwitch.SWITCH_ONE -> FlightModeSwitchState.POSITIONONE
            RCFlightModeSwitch.SWITCH_TWO -> FlightModeSwitchState.POSITIONTWO
            RCFlightModeSwitch.SWITCH_THREE -> FlightModeSwitchState.POSITIONTHREE
            else -> FlightModeSwitchState.UNKNOWN
        }

    private fun dji.sdk.keyvalue.value.flightcontroller.RemoteControllerFlightMode.toDJINNIType(): RemoteControllerFlightMode =
        when (this) {
            dji.sdk.keyvalue.value.flightcontroller.RemoteControllerFlightMode.A -> RemoteControllerFlightMode.ATTITUDE
            dji.sdk.keyvalue.value.flightcontroller.RemoteControllerFlightMode.F -> RemoteControllerFlightMode.FUNCTION
            dji.sdk.keyvalue.value.flightcontroller.RemoteControllerFlightMode.P -> RemoteControllerFlightMode.POSITIONING
            dji.sdk.keyvalue.value.flightcontroller.RemoteControllerFlightMode.S -> RemoteControllerFlightMode.SPORT
            dji.sdk.keyvalue.value.flightcontroller.RemoteControllerFlightMode.G -> RemoteControllerFlightMode.GENTLE
            dji.sdk.keyvalue.value.flightcontroller.RemoteControllerFlightMode.M -> RemoteControllerFlightMode.MANUAL
            dji.sdk.keyvalue.value.flightcontroller.RemoteControllerFlightMode.T -> RemoteControllerFlightMode.TRIPOD
            dji.sdk.keyvalue.value.flightcontroller.RemoteControllerFlightMode.UNKNOWN -> RemoteControllerFlightMode.UNKNOWN
        }

    /**
     * Several SDK mappings collapse into one Djinni mode: GPS_ATTITUDE, GPS_GENTLE and GPS_NORMAL
     * all become POSITIONING, and ATTITUDE and ATTITUDE_NORMAL both become ATTITUDE. FPV and FARM
     * become UNKNOWN, so they never count as a valid switch position.
     */
    private fun ControlChannelMapping.toDJINNIType(): RemoteControllerFlightMode =
        when (this) {
            ControlChannelMapping.MANUAL -> RemoteControllerFlightMode.MANUAL
            ControlChannelMapping.ATTITUDE -> RemoteControllerFlightMode.ATTITUDE
            ControlChannelMapping.ATTITUDE_GENTLE -> RemoteControllerFlightMode.GENTLE
            ControlChannelMapping.ATTITUDE_NORMAL -> RemoteControllerFlightMode.ATTITUDE
            ControlChannelMapping.ATTITUDE_SPORT -> RemoteControllerFlightMode.SPORT
            ControlChannelMapping.GPS_ATTITUDE -> RemoteControllerFlightMode.POSITIONING
            ControlChannelMapping.GPS_GENTLE -> RemoteControllerFlightMode.POSITIONING
            ControlChannelMapping.GPS_NORMAL -> RemoteControllerFlightMode.POSITIONING
            ControlChannelMapping.GPS_SPORT -> RemoteControllerFlightMode.SPORT
            ControlChannelMapping.NAVIGATION -> RemoteControllerFlightMode.FUNCTION
            ControlChannelMapping.FPV -> RemoteControllerFlightMode.UNKNOWN
            ControlChannelMapping.FARM -> RemoteControllerFlightMode.UNKNOWN
            ControlChannelMapping.TRIPOD -> RemoteControllerFlightMode.TRIPOD
            ControlChannelMapping.UNKNOWN -> RemoteControllerFlightMode.UNKNOWN
        }

    /**
     * Each listed SDK flight mode maps to exactly one Djinni mode; the result fills only
     * flightControllerFlightMode and has no effect on switch validity.
     */
    private fun FlightMode.toDJINNIType(): FlightControllerFlightMode =
        when (this) {
            FlightMode.MANUAL -> FlightControllerFlightMode.MANUAL
            FlightMode.ATTI -> FlightControllerFlightMode.ATTITUDE
            FlightMode.GPS_NORMAL -> FlightControllerFlightMode.POSITIONING
            FlightMode.POI -> FlightControllerFlightMode.POI
            FlightMode.TAKE_OFF_READY -> FlightControllerFlightMode.TAKEOFFREADY
            FlightMode.AUTO_TAKE_OFF -> FlightControllerFlightMode.AUTOTAKEOFF
            FlightMode.AUTO_LANDING -> FlightControllerFlightMode.AUTOLANDING
            FlightMode.WAYPOINT -> FlightControllerFlightMode.WAYPOINT
            FlightMode.GO_HOME -> FlightControllerFlightMode.GOHOME
            FlightMode.VIRTUAL_STICK -> FlightControllerFlightMode.VIRTUALSTICK
            FlightMode.SMART_FLIGHT -> FlightControllerFlightMode.SMARTFLIGHT
            FlightMode.PANO -> FlightControllerFlightMode.PANO
            FlightMode.GPS_SPORT -> FlightControllerFlightMode.GPSSPORT
            FlightMode.GPS_TRIPOD -> FlightControllerFlightMode.GPSTRIPOD
            FlightMode.AUTO_AVOIDANCE -> FlightControllerFlightMode.AUTOAVOIDANCE
            FlightMode.SMART_FLY -> FlightControllerFlightMode.SMARTFLY
            FlightMode.FORCE_LANDING -> FlightControllerFlightMode.FORCELANDING
            FlightMode.ATTI_LANDING -> FlightControllerFlightMode.ATTILANDING
            FlightMode.CLICK_GO -> FlightControllerFlightMode.CLICKGO
            FlightMode.CINEMATIC -> FlightControllerFlightMode.CINEMATIC
            FlightMode.DRAW -> FlightControllerFlightMode.DRAW
            FlightMode.FOLLOW_ME -> FlightControllerFlightMode.FOLLOWME
            FlightMode.GPS_NOVICE -> FlightControllerFlightMode.GPSNOVICE
            FlightMode.QUICK_MOVIE -> FlightControllerFlightMode.QUICKMOVIE
            FlightMode.TAP_FLY -> FlightControllerFlightMode.TAPFLY
            FlightMode.MASTER_SHOT -> FlightControllerFlightMode.MASTERSHOT
            FlightMode.APAS -> FlightControllerFlightMode.APAS
            FlightMode.TIME_LAPSE -> FlightControllerFlightMode.TIMELAPSE
            FlightMode.MOTOR_START -> FlightControllerFlightMode.MOTORSTART
            FlightMode.UNKNOWN -> FlightControllerFlightMode.UNKNOWN
        }

    /**
     * A new FlightModesState is built from the current field values, so a listener holds a value
     * that later changes to flightModesState do not alter.
     */
    private fun MutableFlightModesState.toDJINNIType(): FlightModesState =
        FlightModesState(
            flightControllerFlightMode,
            switch0Mode,
            switch1Mode,
            switch2Mode,
            selectedSwitch,
            isSwitchPositionValid
        )

    private fun IStick.toDJINNIType() = Stick(horizontalPosition, verticalPosition)
}
