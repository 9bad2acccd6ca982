/*
 * Bridges a cross-language flight controller interface onto the DJI key-value API. Commands such
 * as takeoff, landing and go-home each run one performAction on a newly created key. Settings are
 * written with set: success reports a null error, and failure reports a description or an error
 * code. Whenever the aircraft status forwarder reports the flight controller as connected, key
 * listeners are registered that push updates to whichever caller-supplied listeners are stored at
 * that moment. The setters only swap those stored references, so a listener can be set before or
 * after connection.
 */
package com.synetec.capturesdk.bridge.obnoza.flightcontroller

import com.synetec.capturesdk.bridge.obnoza.forwarder.AircraftStatusForwarder
import com.synetec.capturesdk.bridge.obnoza.util.toDjiWithoutResult
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.filterOptional
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.BoolListener
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener
import com.synetec.capturesdk.bridge.utils.djinni.IntegerListener
import com.synetec.capturesdk.djinni.ConnectionFailSafeBehavior

import dji.sdk.keyvalue.key.FlightControllerKey.KeyDistanceLimit
import dji.sdk.keyvalue.key.FlightControllerKey.KeyDistanceLimitEnabled
import dji.sdk.keyvalue.key.FlightControllerKey.KeyFailsafeAction
import dji.sdk.keyvalue.key.FlightControllerKey.KeyGoHomeHeight
import dji.sdk.keyvalue.key.FlightControllerKey.KeyLimitMaxFlightHeightInMeter
import dji.sdk.keyvalue.key.FlightControllerKey.KeyMaxWaypointNum
import dji.sdk.keyvalue.key.FlightControllerKey.KeyPrecisionStartTakeoff
import dji.sdk.keyvalue.key.FlightControllerKey.KeyStartAutoLanding
import dji.sdk.keyvalue.key.FlightControllerKey.KeyStartGoHome
import dji.sdk.keyvalue.key.FlightControllerKey.KeyStartTakeoff
import dji.sdk.keyvalue.key.FlightControllerKey.KeyStopAutoLanding
import dji.sdk.keyvalue.key.FlightControllerKey.KeyStopGoHome
import dji.sdk.keyvalue.key.FlightControllerKey.KeyStopTakeoff
import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction
import dji.v5.et.create
import dji.v5.et.listen
import dji.v5.et.set
import dji.v5.manager.KeyManager

import kotlin.math.roundToInt

/**
 * The connection subscription made in init goes through subscribeAndDisposeLater from the
 * ReactiveDisposable base.
 */
class FlightController(
    aircraftStatusForwarder: AircraftStatusForwarder
) : ReactiveDisposable(), com.synetec.capturesdk.bridge.obnoza.djinni.FlightController {

    /**
     * Created lazily on first access, equivalent to a lazy singleton implementation.
     */
    private val virtualStickControllerInstance by lazy { VirtualStickController() }

    // KeyManager.getInstance() is deferred until the first use.
    private val keyManager by lazy { KeyManager.getInstance() }

    /**
     * These are caller-supplied targets for key updates, and null means updates for that key are
     * dropped. Each one is read when an update arrives, so replacing it takes effect from the next
     * value onward.
     */
    private var goHomeHeightListener: IntegerListener? = null
    private var maxFlightRadiusListener: IntegerListener? = null
    private var maxFlightHeightListener: IntegerListener? = null
    private var maxFlightRadiusLimitationEnabledListener: BoolListener? = null

    init {
        // Empty values are filtered out and repeats suppressed, so keys are registered once per
        // change to connected. A reconnect after a disconnect registers them again, in place of
        // the earlier registrations.
        aircraftStatusForwarder.flightControllerConnectionRelay
            .filterOptional()
            .distinctUntilChanged()
            .subscribeAndDisposeLater { isConnected ->
                if (isConnected) {
                    initFlightControllerKeys()
                }
            }
    }

    private fun initFlightControllerKeys() {
        // Registrations are tied to this object as holder, so cancelling first keeps a reconnect
        // from leaving two listeners on each key that would deliver every value twice.
        keyManager.cancelListen(this)
        // Null key values are skipped rather than forwarded, so a caller's listener only receives
        // real values. The three keys below follow the same pattern.
        KeyGoHomeHeight.create().listen(this) {
            it?.let { goHomeHeightListener?.onValueUpdated(it) }
        }

        KeyDistanceLimit.create().listen(this) {
            it?.let { maxFlightRadiusListener?.onValueUpdated(it) }
        }

        KeyLimitMaxFlightHeightInMeter.create().listen(this) {
            it?.let { maxFlightHeightListener?.onValueUpdated(it) }
        }

        KeyDistanceLimitEnabled.create().listen(this) {
            it?.let { maxFlightRadiusLimitationEnabledListener?.onValueUpdated(it) }
        }

        // The extra true argument is passed only for this key. Its value is only logged and never
        // reaches a caller listener.
        KeyMaxWaypointNum.create().listen(this, true) {
            it?.let { maxNumber -> Logger.info("FlightController: Maximum supported waypoints: $maxNumber") }
        }
    }

    /**
     * The completion listener is adapted by toDjiWithoutResult. With a null listener, the action
     * is still performed but with no callback.
     */
    override fun startGoHomeWithCompletion(completionListener: CompletionWithErrorListener?) {
        keyManager.performAction(
            KeyStartGoHome.create(),
            completionListener?.toDjiWithoutResult()
        )
    }

    override fun cancelGoHomeWithCompletion(completionListener: CompletionWithErrorListener?) {
        keyManager.performAction(
            KeyStopGoHome.create(),
            completionListener?.toDjiWithoutResult()
        )
    }

    /**
     * Maps the bridge enum to the DJI failsafe action through toDji below before writing it.
     */
    override fun setConnectionFailSafeBehavior(
        connectionFailSafeBehavior: ConnectionFailSafeBehavior,
        completionListener: CompletionWithErrorListener?
    ) {
        // On failure, the error's description is reported, falling back to its error code when the
        // description is null.
        KeyFailsafeAction.create().set(
            connectionFailSafeBehavior.toDji(),
            { completionListener?.onCompleted(null) },
            { completionListener?.onCompleted(it.description() ?: it.errorCode()) }
        )
    }

    /**
     * The altitude is rounded to the nearest whole number before writing. For example, 59.5
     * becomes 60 and 59.4 becomes 59, and a NaN input makes roundToInt throw.
     */
    override fun setGoHomeHeightInMeters(actualRTHAltitude: Double, completionListener: CompletionWithErrorListener?) {
        KeyGoHomeHeight.create().set(
            actualRTHAltitude.roundToInt(),
            { completionListener?.onCompleted(null) },
            { completionListener?.onCompleted(it.description() ?: it.errorCode()) }
        )
    }

    /**
     * Only the reference is stored and no key is re-read, so the listener receives updates that
     * arrive after this call.
     */
    override fun setGoHomeHeightListener(listener: IntegerListener?) {
        goHomeHeightListener = listener
    }

    override fun setMaxFlightRadiusListener(listener: IntegerListener?) {
        maxFlightRadiusListener = listener
    }

    override fun setMaxFlightHeightListener(listener: IntegerListener?) {
        maxFlightHeightListener = listener
    }

    override fun setMaxFlightRadiusLimitationEnabledListener(listener: BoolListener?) {
        maxFlightRadiusLimitationEnabledListener = listener
    }

    /**
     * Returns the same lazily built instance on every call.
     */
    override fun virtualStickController(): com.synetec.capturesdk.bridge.utils.djinni.VirtualStickController {
        return virtualStickControllerInstance
    }

    override fun startTakeoffWithCompletion(completionListener: CompletionWithErrorListener?) {
        keyManager.performAction(
            KeyStartTakeoff.create(),
            completionListener?.toDjiWithoutResult()
        )
    }

    /**
     * Uses a separate key from plain takeoff, with identical completion handling.
     */
    override fun startPrecisionTakeoffWithCompletion(completionListener: CompletionWithErrorListener?) {
        keyManager.performAction(
            KeyPrecisionStartTakeoff.create(),
            completionListener?.toDjiWithoutResult()
        )
    }

    override fun cancelTakeoffWithCompletion(completionListener: CompletionWithErrorListener?) {
        keyManager.performAction(
            KeyStopTakeoff.create(),
            completionListener?.toDjiWithoutResult()
        )
    }

    override fun startLandingWithCompletion(completionListener: CompletionWithErrorListener?) {
        keyManager.performAction(
            KeyStartAutoLanding.create(),
            completionListener?.toDjiWithoutResult()
        )
    }

    /**
     * As with the other cancel calls, the stop action is sent regardless of whether a landing is
     * in progress.
     */
    override fun cancelLandingWithCompletion(completionListener: CompletionWithErrorListener?) {
        keyManager.performAction(
            KeyStopAutoLanding.create(),
            completionListener?.toDjiWithoutResult()
        )
    }
}

/**
 * Maps the three bridge behaviours one to one, so that RETURNTOHOME becomes GOHOME. Because the
 * when is exhaustive, a new bridge value fails to compile until it is mapped here.
 */
internal fun ConnectionFailSafeBehavior.toDji() : FailsafeAction = when(this) {
    ConnectionFailSafeBehavior.HOVER -> FailsafeAction.HOVER
    ConnectionFailSafeBehavior.LANDING -> FailsafeAction.LANDING
    ConnectionFailSafeBehavior.RETURNTOHOME -> FailsafeAction.GOHOME
}
