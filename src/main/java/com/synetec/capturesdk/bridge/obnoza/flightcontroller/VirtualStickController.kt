/*
 * Adapts the bridge's virtual stick interface to DJI V5. Enabling or disabling goes through
 * VirtualStickManager, and its success callback sets advanced mode and starts or stops a
 * java.util.Timer that repeatedly calls the registered runnable with the elapsed milliseconds.
 * Control modes chosen through the setters are kept in fields and merged into every
 * VirtualStickFlightControlParam that sendVirtualStickFlightControlData sends. The state listener
 * registered at construction caches the latest VirtualStickState and feeds its enabled flag into a
 * BehaviorRelay, which setVirtualStickEnabledListener subscribes to.
 */
package com.synetec.capturesdk.bridge.obnoza.flightcontroller

import com.jakewharton.rxrelay2.BehaviorRelay
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.BoolListener
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickControlData
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickFlightCoordinateSystem
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickRollPitchControlMode
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickRunnable
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickVerticalControlMode
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickYawControlMode
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.sdk.keyvalue.value.flightcontroller.FlightControlAuthorityChangeReason
import dji.sdk.keyvalue.value.flightcontroller.FlightCoordinateSystem
import dji.sdk.keyvalue.value.flightcontroller.RollPitchControlMode
import dji.sdk.keyvalue.value.flightcontroller.VerticalControlMode
import dji.sdk.keyvalue.value.flightcontroller.VirtualStickFlightControlParam
import dji.sdk.keyvalue.value.flightcontroller.YawControlMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.et.create
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.virtualstick.VirtualStickManager
import dji.v5.manager.aircraft.virtualstick.VirtualStickState
import dji.v5.manager.aircraft.virtualstick.VirtualStickStateListener
import dji.v5.manager.interfaces.IVirtualStickManager
import java.util.Timer
import java.util.TimerTask

/**
 * DJI V5 implementation of [com.synetec.capturesdk.bridge.utils.djinni.VirtualStickController].
 */
class VirtualStickController : ReactiveDisposable(),
    com.synetec.capturesdk.bridge.utils.djinni.VirtualStickController {
    private val keyManager: KeyManager by lazy {
        KeyManager.getInstance()
    }

    /**
     * Resolved during construction, because the init block below registers the state listener on
     * it.
     */
    private val virtualStickManager : IVirtualStickManager by lazy {
        VirtualStickManager.getInstance()
    }

    /**
     * Holds the latest enabled flag from DJI state updates and stays empty until the first update
     * arrives; as a BehaviorRelay it replays the flag to each new subscriber.
     */
    private var virtualStickEnabledRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    /**
     * Null until the first state update, which is why isVirtualStickAdvancedModeEnabled falls back
     * to false.
     */
    private var stickState: VirtualStickState? = null

    private val virtualStickControlDataKey: DJIKey.ActionKey<VirtualStickFlightControlParam, EmptyMsg> by lazy {
        FlightControllerKey.KeySendVirtualStickFlightControlData.create()
    }

    private val isVirtualStickControlModeEnabledKey: DJIKey<Boolean> by lazy {
        FlightControllerKey.KeyVirtualStickControlModeEnabled.create()
    }

    /**
     * A fresh Timer is created on each enable, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private var timer : Timer? = null
    /**
     * Set only in the success callback of setVirtualStickModeEnabled, so a failed request leaves
     * the worker in its previous state.
     */
    private var enabled = false
    /**
     * Read only when the worker starts, so a new period passed to setRunnableCallback takes effect
     * at the next successful enable. The schedule call throws for a value of zero or less.
     */
    private var periodInMillis : Int = 25
    private var runnableCallback : VirtualStickRunnable? = null
    /**
     * Reset when the worker starts and then written on the timer thread after each call, so the
     * first tick reports about 0 ms.
     */
    private var lastUpdateTime: Long = 0

    init {
        virtualStickManager.setVirtualStickStateListener(object : VirtualStickStateListener {
            override fun onVirtualStickStateUpdate(stickState: VirtualStickState) {
                Logger.info(
                    "onVirtualStickStateUpdate(" +
                        "isVirtualStickEnabled: ${stickState.isVirtualStickEnable}, " +
                        "advancedMode; ${stickState.isVirtualStickAdvancedModeEnabled})"
                )

                // Cached for isVirtualStickAdvancedModeEnabled, while the relay update below
                // notifies the listener registered through setVirtualStickEnabledListener.
                this@VirtualStickController.stickState = stickState
                virtualStickEnabledRelay.accept(stickState.isVirtualStickEnable)
            }

            override fun onChangeReasonUpdate(reason: FlightControlAuthorityChangeReason) {
                Logger.info("VirtualStick#onChangeReasonUpdate(reason: ${reason.name})")
            }
        })
    }

    override fun setVirtualStickEnabledListener(listener: BoolListener?) {
        // The relay replays its latest flag to this subscription, so a listener set after the
        // first state update hears the current value at once. A null listener ignores all values.
        subscribeAndDisposePrevious(virtualStickEnabledRelay, "enabled") {
            listener?.onValueUpdated(it)
        }
    }

    override fun isVirtualStickAdvancedModeEnabled(): Boolean {
        return stickState?.isVirtualStickAdvancedModeEnabled ?: false
    }

    /**
     * Only stores the values. The callback is read again on every tick, so replacing it applies
     * from the next tick, but a running timer keeps its old period.
     */
    override fun setRunnableCallback(periodInMillis: Int, callback: VirtualStickRunnable?) {
        runnableCallback = callback
        this.periodInMillis = periodInMillis
    }

    // Periodically invokes the runnable with the milliseconds elapsed since its previous call.
    private fun startOrStopWorker() {
        if (enabled) {
            lastUpdateTime = System.currentTimeMillis()
            // Cancels any timer left from an earlier enable, so repeated enables do not leave two
            // workers ticking.
            timer?.cancel()
            timer = Timer()
            // Fixed-delay scheduling that starts immediately. With a 25 ms period and a tick at
            // 1000 ms, the next tick at about 1025 ms passes 25 to the callback, or more if that
            // tick ran late.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Ticks with no callback set do nothing and leave lastUpdateTime unchanged, so
                    // the first call after a callback is set reports the time since the worker
                    // started.
                    runnableCallback?.let {
                        val currentTime = System.currentTimeMillis()
                        it(((currentTime - lastUpdateTime)).toInt())
                        lastUpdateTime = currentTime
                    }
                }
            }, 0, periodInMillis.toLong())
        } else {
            // The field keeps the cancelled instance, and the next enable replaces it.
            timer?.cancel()
        }
    }

    override fun setVirtualStickModeEnabled(
        enabled: Boolean,
        completion: CompletionWithErrorListener?,
    ) {
        Logger.info("setVirtualStickModeEnabled($enabled)")

        // Shared by the enable and disable paths. It captures the requested flag, so success
        // applies exactly the state that was asked for.
        val handler = object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                // Success is reported before the local state changes, so the caller's completion
                // runs while the worker still reflects the previous mode.
                completion?.onCompleted(null)
                this@VirtualStickController.enabled = enabled
                // Advanced mode follows the same flag, so enabling turns it on and disabling turns
                // it off.
                virtualStickManager.setVirtualStickAdvancedModeEnabled(enabled)
                if (enabled && runnableCallback == null) {
                    Logger.error("Virtual stick enabled but callback npt yet set.")
                }
                // Must come after enabled is set, because startOrStopWorker uses that field to
                // decide whether to start or cancel the timer.
                startOrStopWorker()
                this@VirtualStickController.enabled = enabled
            }

            // On failure nothing local changes: enabled, advanced mode and the timer all keep
            // their previous state.
            override fun onFailure(error: IDJIError) {
                completion?.onCompleted(
                    "Failed to enable virtual stick, " +
                        "error: ${error.description()}, code: ${error.errorCode()}, hint: ${error.hint()}"
                )
            }
        }
        if (enabled) {
            virtualStickManager.enableVirtualStick(handler)
        } else {
            virtualStickManager.disableVirtualStick(handler)
        }
    }

    override fun getVirtualStickModeEnabled(
        successHandler: BoolListener?,
        errorHandler: CompletionWithErrorListener?
    ) {
        // Reads the flag through the flight controller key instead of the cached relay value, so
        // it gives an answer even before any state update has arrived.
        keyManager.getValue(
            isVirtualStickControlModeEnabledKey,
            object : CommonCallbacks.CompletionCallbackWithParam<Boolean> {
                override fun onSuccess(value: Boolean?) {
                    // A null value is reported as false.
                    successHandler?.onValueUpdated(value ?: false)
                }

                override fun onFailure(error: IDJIError) {
                    // Only the description reaches the error handler, whereas
                    // setVirtualStickModeEnabled also includes the code and hint.
                    errorHandler?.onCompleted(error.description())
                }
            }
        )
    }

    /**
     * These are the modes sent until a setter is called. Vertical, roll-pitch and coordinate
     * system start as UNKNOWN, and yaw starts as ANGLE. Their getters map UNKNOWN to VELOCITY or
     * BODY, so a getter can report a mode different from the UNKNOWN that is actually sent.
     */
    private var verticalControlModeValue: VerticalControlMode = VerticalControlMode.UNKNOWN
    private var rollPitchControlModeValue: RollPitchControlMode = RollPitchControlMode.UNKNOWN
     private var yawControlModeValue: YawControlMode = YawControlMode.ANGLE
    private var flightCoordinateSystemValue: FlightCoordinateSystem = FlightCoordinateSystem.UNKNOWN

    override fun sendVirtualStickFlightControlData(
        controlData: VirtualStickControlData,
        completion: CompletionWithErrorListener?,
    ) {
        // Each packet is built from the mode fields as they are at this moment, so mode setters
        // must be called before the data they should apply to.
        val param = controlData.toDJI(
            verticalControlMode = verticalControlModeValue,
            rollPitchControlMode = rollPitchControlModeValue,
            yawControlMode = yawControlModeValue,
            flightCoordinateSystem = flightCoordinateSystemValue
        )

        virtualStickManager.sendVirtualStickAdvancedParam(param)
        // Success is reported as soon as the param is handed over, without waiting for any result
        // from the aircraft.
        completion?.onCompleted(null)
    }

    override fun setRollPitchCoordinateSystem(system: VirtualStickFlightCoordinateSystem) {
        flightCoordinateSystemValue = system.toDJI()
    }

    override fun rollPitchCoordinateSystem(): VirtualStickFlightCoordinateSystem {
        return flightCoordinateSystemValue.toBridge()
    }

    override fun setVerticalControlMode(mode: VirtualStickVerticalControlMode) {
        verticalControlModeValue = mode.toDJI()
    }

    override fun verticalControlMode(): VirtualStickVerticalControlMode {
        return verticalControlModeValue.toBridge()
    }

    override fun setYawControlMode(mode: VirtualStickYawControlMode) {
        yawControlModeValue = mode.toDJI()
    }

    override fun yawControlMode(): VirtualStickYawControlMode {
        return yawControlModeValue.toBridge()
    }

    override fun setRollPitchControlMode(mode: VirtualStickRollPitchControlMode) {
        rollPitchControlModeValue = mode.toDJI()
    }

    override fun rollPitchControlMode(): VirtualStickRollPitchControlMode {
        return rollPitchControlModeValue.toBridge()
    }

    /**
     * Reports availability unconditionally, without asking the aircraft.
     */
    override fun isVirtualStickControlModeAvailable(): Boolean = true
}

/**
 * Used as an expression over the bridge enum, so the when must cover every bridge value and a new
 * one needs a mapping here before the code compiles.
 */
private fun VirtualStickYawControlMode.toDJI(): YawControlMode = when (this) {
    VirtualStickYawControlMode.ANGLE -> YawControlMode.ANGLE
    VirtualStickYawControlMode.ANGULARVELOCITY -> YawControlMode.ANGULAR_VELOCITY
}

private fun YawControlMode.toBridge(): VirtualStickYawControlMode = when (this) {
    YawControlMode.ANGLE -> VirtualStickYawControlMode.ANGLE
    YawControlMode.ANGULAR_VELOCITY -> VirtualStickYawControlMode.ANGULARVELOCITY
    // UNKNOWN reads back as ANGULARVELOCITY, even though the yaw field starts as ANGLE and the
    // setter stores only ANGLE or ANGULAR_VELOCITY.
    YawControlMode.UNKNOWN -> VirtualStickYawControlMode.ANGULARVELOCITY
}

private fun VirtualStickRollPitchControlMode.toDJI(): RollPitchControlMode = when (this) {
    VirtualStickRollPitchControlMode.ANGLE -> RollPitchControlMode.ANGLE
    VirtualStickRollPitchControlMode.VELOCITY -> RollPitchControlMode.VELOCITY
}

private fun RollPitchControlMode.toBridge(): VirtualStickRollPitchControlMode = when (this) {
    RollPitchControlMode.ANGLE -> VirtualStickRollPitchControlMode.ANGLE
    RollPitchControlMode.VELOCITY -> VirtualStickRollPitchControlMode.VELOCITY
    // UNKNOWN, the initial value of the field, reads back as VELOCITY.
    RollPitchControlMode.UNKNOWN -> VirtualStickRollPitchControlMode.VELOCITY
}

private fun VerticalControlMode.toBridge(): VirtualStickVerticalControlMode = when (this) {
    VerticalControlMode.VELOCITY -> VirtualStickVerticalControlMode.VELOCITY
    VerticalControlMode.POSITION -> VirtualStickVerticalControlMode.POSITION
    // UNKNOWN, the initial value of the field, reads back as VELOCITY until setVerticalControlMode
    // stores a real mode.
    VerticalControlMode.UNKNOWN -> VirtualStickVerticalControlMode.VELOCITY
}

private fun VirtualStickVerticalControlMode.toDJI(): VerticalControlMode = when (this) {
    VirtualStickVerticalControlMode.VELOCITY -> VerticalControlMode.VELOCITY
    VirtualStickVerticalControlMode.POSITION -> VerticalControlMode.POSITION
}

private fun FlightCoordinateSystem.toBridge(): VirtualStickFlightCoordinateSystem = when (this) {
    FlightCoordinateSystem.GROUND -> VirtualStickFlightCoordinateSystem.GROUND
    FlightCoordinateSystem.BODY -> VirtualStickFlightCoordinateSystem.BODY
    // UNKNOWN, the initial value of the field, reads back as BODY, although UNKNOWN is what gets
    // sent until setRollPitchCoordinateSystem is called.
    FlightCoordinateSystem.UNKNOWN -> VirtualStickFlightCoordinateSystem.BODY
}

private fun VirtualStickFlightCoordinateSystem.toDJI(): FlightCoordinateSystem = when (this) {
    VirtualStickFlightCoordinateSystem.GROUND -> FlightCoordinateSystem.GROUND
    VirtualStickFlightCoordinateSystem.BODY -> FlightCoordinateSystem.BODY
}

/**
 * The arguments are positional, so their order must match the VirtualStickFlightControlParam
 * constructor. Pitch, roll, yaw and vertical throttle come first, followed by the vertical,
 * roll-pitch and yaw modes and then the coordinate system.
 */
internal fun VirtualStickControlData.toDJI(
    verticalControlMode: VerticalControlMode,
    rollPitchControlMode: RollPitchControlMode,
    yawControlMode: YawControlMode,
    flightCoordinateSystem: FlightCoordinateSystem,
): VirtualStickFlightControlParam {
    return VirtualStickFlightControlParam(
        pitch,
        roll,
        yaw,
        verticalThrottle,
        verticalControlMode,
        rollPitchControlMode,
        yawControlMode,
        flightCoordinateSystem,
    )
}
