/*
 * Forwards the DJI SDK's device health updates, device status changes and take-off failure key
 * values to the djinni diagnostics and device-health listeners. At construction the forwarder
 * subscribes to the aircraft status forwarder's flight-controller connection relay. When that
 * value changes to true, it registers the health listener, the status listener and two
 * flight-controller key listeners. When it changes to false, it clears them. The djinni listeners
 * live in nullable fields set by the two setters, so events that arrive while a field is null are
 * dropped, not queued. File-level extension functions convert DJI enums and records into djinni
 * types.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.djinni.DeviceHealthInformation
import com.synetec.capturesdk.bridge.obnoza.djinni.DeviceHealthListener
import com.synetec.capturesdk.bridge.obnoza.djinni.Diagnostic
import com.synetec.capturesdk.bridge.obnoza.djinni.DiagnosticsError
import com.synetec.capturesdk.bridge.obnoza.djinni.DiagnosticsListener
import com.synetec.capturesdk.bridge.obnoza.djinni.DiagnosticsState
import com.synetec.capturesdk.bridge.obnoza.djinni.HealthManagerWarningLevel
import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.filterOptional

import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.value.flightcontroller.FCMotorStartFailureError
import dji.v5.et.create
import dji.v5.et.listen
import dji.v5.manager.KeyManager
import dji.v5.manager.diagnostic.DJIDeviceHealthInfo
import dji.v5.manager.diagnostic.DJIDeviceHealthInfoChangeListener
import dji.v5.manager.diagnostic.DJIDeviceStatus
import dji.v5.manager.diagnostic.DJIDeviceStatus.*
import dji.v5.manager.diagnostic.DJIDeviceStatusChangeListener
import dji.v5.manager.diagnostic.DeviceHealthManager
import dji.v5.manager.diagnostic.DeviceStatusManager
import dji.v5.manager.diagnostic.WarningLevel

/**
 * Controller that wraps DJI Diagnostics listeners
 */
class DiagnosticsForwarder(aircraftStatusForwarder: AircraftStatusForwarder) :
    ReactiveDisposable(), com.synetec.capturesdk.bridge.obnoza.djinni.DiagnosticsForwarder {

    /**
     * Set by setDiagnosticsListener and read on every status change and RTK take-off failure; null
     * means those events are discarded.
     */
    private var diagnosticsListener: DiagnosticsListener? = null
    /**
     * Set by setDeviceHealthListener; while null, health batches are built and then thrown away.
     */
    private var deviceHealthListener: DeviceHealthListener? = null

    /**
     * Each callback gets the whole list of current health entries and builds a fresh filtered
     * list, so duplicates are removed only within one batch, never across callbacks. For example,
     * entries with codes [A, B, A] are forwarded as [A, B], keeping the fields of the first A.
     */
    private val deviceHealthInfoChangeListener =
        DJIDeviceHealthInfoChangeListener { djiDeviceInformation ->
            val djiDeviceInformationFiltered = ArrayList<DeviceHealthInformation>()

            djiDeviceInformation.forEach {
                // The first entry with a given code wins; later entries with the same code are
                // dropped even if their sensor index or component differ. The check rescans the
                // output list each time, so a batch costs quadratic time.
                if (!isDeviceHealthEventRepeated(djiDeviceInformationFiltered, it.informationCode())) {
                    djiDeviceInformationFiltered.add(it.toDJINNIType())
                }
            }
            // An empty SDK list is still forwarded, as an empty list.
            deviceHealthListener?.onValueUpdated(djiDeviceInformationFiltered)
        }

    /**
     * Every status transition is forwarded as an old/new pair, with no filtering or deduplication.
     */
    private val deviceStatusChangeListener =
        DJIDeviceStatusChangeListener { oldType, newType ->
            diagnosticsListener?.onValueUpdated(
                DiagnosticsState(
                    oldType.toDJINNIRecord(),
                    newType.toDJINNIRecord()
                )
            )
        }

    init {
        registerReactiveErrorHandler()

        // react to flight controller connection in order to enable the diagnostics listener
        aircraftStatusForwarder.flightControllerConnectionRelay
            .filterOptional()
            .distinctUntilChanged()
            .subscribeAndDisposeLater {
                // filterOptional leaves only present Boolean values, and distinctUntilChanged
                // stops consecutive trues from registering the same listeners twice. A true that
                // follows a false registers again after the clear.
                if (it) {
                    // flight controller connected, register aircraft diagnostic listener
                    initDiagnosticsListener()
                    // The key listeners are tied to this object, and removeDiagnosticsListeners
                    // cancels them on disconnect.
                    initFlightControllerKeys()
                } else {
                    // flight controller disconnected, delete listeners
                    removeDiagnosticsListeners()
                }
            }
    }

    /**
     * @brief Prevents duplicated events to the user. It returns true, if the event received is duplicated.
     */
    private fun isDeviceHealthEventRepeated(
        djiDeviceInformationFiltered: ArrayList<DeviceHealthInformation>,
        code: String
    ): Boolean {
        // Compares against informationId of already converted entries, which
        // DJIDeviceHealthInfo.toDJINNIType fills from informationCode, so both sides hold the same
        // kind of value.
        return djiDeviceInformationFiltered.stream()
            .anyMatch { element -> element.informationId == code }
    }

    /**
     * @brief register diagnostic listeners
     */
    private fun initDiagnosticsListener() {
        // The listener objects are fields, so each reconnect registers the same instances rather
        // than new lambdas.
        DeviceHealthManager.getInstance().addDJIDeviceHealthInfoChangeListener(
            deviceHealthInfoChangeListener
        )

        DeviceStatusManager.getInstance().addDJIDeviceStatusChangeListener(
            deviceStatusChangeListener
        )
    }

    /**
     * @brief register diagnostic key listeners
     */
    private fun initFlightControllerKeys() {
        // Passing this as the listen holder is what lets removeDiagnosticsListeners cancel both
        // key listeners with a single cancelListen(this). Only the three RTK errors below produce
        // diagnostic events; every other take-off failure is only logged.
        FlightControllerKey.KeyTakeoffFailureError.create()
            .listen(this, false) {
                it?.let { error ->
                    Logger.info("KeyTakeoffFailureError: ${error.name}")

                    // if we cannot take off because of RTK, send a normal diagnostic followed by the take-off failure
                    if (error == FCMotorStartFailureError.RTK_BAD_SIGNAL
                        || error == FCMotorStartFailureError.RTK_DEVIATION_ERROR
                        || error == FCMotorStartFailureError.RTK_YAW_NOT_FIX
                    ) {
                        val normalDiagnostic =
                            Diagnostic(
                                DiagnosticsError.NORMAL,
                                "",
                                HealthManagerWarningLevel.NORMAL
                            )
                        // The failure text is the enum constant's name, for example
                        // "RTK_BAD_SIGNAL", and its level is fixed at serious warning whatever the
                        // SDK reports.
                        val takeOffFailureDiagnostic =
                            Diagnostic(
                                DiagnosticsError.CANTTAKEOFF,
                                error.name,
                                HealthManagerWarningLevel.SERIOUSWARNING
                            )

                        // Both states here carry the same Diagnostic as old and new, unlike the
                        // status-change events, which carry a real transition. The two calls run
                        // in this order, so the listener receives the normal state before the
                        // failure.
                        diagnosticsListener?.onValueUpdated(
                            DiagnosticsState(
                                normalDiagnostic,
                                normalDiagnostic
                            )
                        )

                        diagnosticsListener?.onValueUpdated(
                            DiagnosticsState(
                                takeOffFailureDiagnostic,
                                takeOffFailureDiagnostic
                            )
                        )
                    }
                }
            }
        // Motor start failures are written to the log only; no listener is notified.
        FlightControllerKey.KeyMotorStartFailureError.create()
            .listen(this, false) {
                it?.let { error ->
                    Logger.info("KeyMotorStartFailureError: ${error.name}")
                }
            }
    }

    /**
     * @brief remove diagnostic listeners
     */
    private fun removeDiagnosticsListeners() {
        // Uses the manager-wide clear calls instead of removing the two field listeners one by
        // one.
        DeviceHealthManager.getInstance().clearAllListeners()
        DeviceStatusManager.getInstance().clearAllListeners()
        // Cancels every key listener registered with this object as holder, which covers both
        // listeners from initFlightControllerKeys.
        KeyManager.getInstance().cancelListen(this)
    }

    /**
     * May be called at any time, including before the flight controller connects; passing null
     * stops delivery without touching the SDK registrations.
     */
    override fun setDiagnosticsListener(listener: DiagnosticsListener?) {
        diagnosticsListener = listener
    }

    /**
     * Replaces any previous health listener; only the latest one receives batches.
     */
    override fun setDeviceHealthListener(listener: DeviceHealthListener?) {
        deviceHealthListener = listener
    }
}

/**
 * Used for both sides of a status change. It combines the mapped error enum, the SDK's description
 * text and the mapped warning level.
 */
internal fun DJIDeviceStatus.toDJINNIRecord(): Diagnostic {
    return Diagnostic(
        this.toDJINNIType(),
        this.description(),
        this.warningLevel().toDJINNIType()
    )
}

/**
 * Because the when is an expression with no else branch, it must cover every DJIDeviceStatus
 * constant one to one. A constant added to the library enum breaks compilation until it is mapped
 * here.
 */
private fun DJIDeviceStatus.toDJINNIType(): DiagnosticsError {
    return when (this) {
        REMOTE_DISCONNECT -> DiagnosticsError.REMOTEDISCONNECT
        AIRCRAFT_DISCONNECT -> DiagnosticsError.AIRCRAFTDISCONNECT
        MOTOR_STOP_LANDING_IN_AIR -> DiagnosticsError.MOTORSTOPLANDINGINAIR
        MOTOR_STOP_LANDING_MODE -> DiagnosticsError.MOTORSTOPLANDINGMODE
        MC_DATA_ERROR -> DiagnosticsError.MCDATAERROR
        IMU_CALI -> DiagnosticsError.IMUCALI
        COMPASS_ERROR -> DiagnosticsError.COMPASSERROR
        ESC_ERROR_SKY -> DiagnosticsError.ESCERRORSKY
        ESC_ERROR -> DiagnosticsError.ESCERROR
        COMPASS_DISTURB -> DiagnosticsError.COMPASSDISTURB
        FRONT_VISION_CALI -> DiagnosticsError.FRONTVISIONCALI
        DOWN_VISION_CALI -> DiagnosticsError.DOWNVISIONCALI
        BACK_VISION_CALI -> DiagnosticsError.BACKVISIONCALI
        VISION_ERROR -> DiagnosticsError.VISIONERROR
        BATTERY_CONN_EXCEPTION -> DiagnosticsError.BATTERYCONNEXCEPTION
        BATTERY_EXCEPTION -> DiagnosticsError.BATTERYEXCEPTION
        BATTERY_BROKEN -> DiagnosticsError.BATTERYBROKEN
        BATTERY_OVER_CURRENT -> DiagnosticsError.BATTERYOVERCURRENT
        BATTERY_OVER_TEMP -> DiagnosticsError.BATTERYOVERTEMP
        BATTERY_LOW_TEMP -> DiagnosticsError.BATTERYLOWTEMP
        BATTERY_SELF_RELEASE -> DiagnosticsError.BATTERYSELFRELEASE
        IMU_INITIALIZING -> DiagnosticsError.IMUINITIALIZING
        SENSOR_ERROR -> DiagnosticsError.SENSORERROR
        IMU_ERROR -> DiagnosticsError.IMUERROR
        IMU_COMPASS_ERROR -> DiagnosticsError.IMUCOMPASSERROR
        IMU_HEATING -> DiagnosticsError.IMUHEATING
        DEVICE_LOCK -> DiagnosticsError.DEVICELOCK
        CANT_TAKEOFF_NOVICE -> DiagnosticsError.CANTTAKEOFFNOVICE
        CANT_TAKEOFF -> DiagnosticsError.CANTTAKEOFF
        CANT_TAKEOFF_HMS -> DiagnosticsError.CANTTAKEOFFHMS
        SERIOUS_LOW_VOLTAGE_LANDING -> DiagnosticsError.SERIOUSLOWVOLTAGELANDING
        SERIOUS_LOW_VOLTAGE -> DiagnosticsError.SERIOUSLOWVOLTAGE
        SERIOUS_LOW_POWER_LANDING -> DiagnosticsError.SERIOUSLOWPOWERLANDING
        SERIOUS_LOW_POWER -> DiagnosticsError.SERIOUSLOWPOWER
        SMART_LOW_POWER_LANDING -> DiagnosticsError.SMARTLOWPOWERLANDING
        SMART_LOW_POWER -> DiagnosticsError.SMARTLOWPOWER
        LOW_VOLTAGE -> DiagnosticsError.LOWVOLTAGE
        NOT_ENOUGH_FORCE -> DiagnosticsError.NOTENOUGHFORCE
        GOHOME_FAILED -> DiagnosticsError.GOHOMEFAILED
        FAILSAFE_GOHOME -> DiagnosticsError.FAILSAFEGOHOME
        FAILSAFE -> DiagnosticsError.FAILSAFE
        LOW_POWER_GOHOME -> DiagnosticsError.LOWPOWERGOHOME
        LOW_POWER -> DiagnosticsError.LOWPOWER
        LOW_RC_POWER -> DiagnosticsError.LOWRCPOWER
        LOW_RC_SIGNAL -> DiagnosticsError.LOWRCSIGNAL
        LOW_RADIO_SIGNAL -> DiagnosticsError.LOWRADIOSIGNAL
        RC_SIGNAL_DISTURB -> DiagnosticsError.RCSIGNALDISTURB
        RADIO_SIGNAL_DISTURB -> DiagnosticsError.RADIOSIGNALDISTURB
        GALE_WARNING -> DiagnosticsError.GALEWARNING
        GIMBAL_STUCK -> DiagnosticsError.GIMBALSTUCK
        GIMBAL_END_POINT_STUCK -> DiagnosticsError.GIMBALENDPOINTSTUCK
        GIMBAL_END_POINT_OVERLOAD -> DiagnosticsError.GIMBALENDPOINTOVERLOAD
        GIMBAL_VIBRATION -> DiagnosticsError.GIMBALVIBRATION
        IN_NFZ_MAX_HEIGHT -> DiagnosticsError.INNFZMAXHEIGHT
        NON_GPS_IN_THE_AIR_NONVISION -> DiagnosticsError.NONGPSINTHEAIRNONVISION
        NON_GPS_IN_THE_AIR -> DiagnosticsError.NONGPSINTHEAIR
        NON_GPS_NONVISION -> DiagnosticsError.NONGPSNONVISION
        NON_GPS -> DiagnosticsError.NONGPS
        ATTI_STATE_IN_THE_AIR -> DiagnosticsError.ATTISTATEINTHEAIR
        ATTI_STATE -> DiagnosticsError.ATTISTATE
        CHLSTATUS_POOR -> DiagnosticsError.CHLSTATUSPOOR
        GOHOME -> DiagnosticsError.GOHOME
        NORMAL_RTK -> DiagnosticsError.NORMALRTK
        NORMAL_IN_THE_AIR_RTK -> DiagnosticsError.NORMALINTHEAIRRTK
        NORMAL_IN_THE_AIR -> DiagnosticsError.NORMALINTHEAIR
        NORMAL -> DiagnosticsError.NORMAL
    }
}

/**
 * Constructor argument order matters: informationCode becomes informationId, which is the field
 * isDeviceHealthEventRepeated compares.
 */
private fun DJIDeviceHealthInfo.toDJINNIType(): DeviceHealthInformation {
    return DeviceHealthInformation(
        this.informationCode(),
        this.sensorIndex(),
        this.componentId(),
        this.title(),
        this.description(),
        this.warningLevel().toDJINNIType()
    )
}

/**
 * An exhaustive one-to-one mapping of the six SDK warning levels. The rename only drops
 * underscores, as in SERIOUS_WARNING to SERIOUSWARNING.
 */
private fun WarningLevel.toDJINNIType(): HealthManagerWarningLevel {
    return when (this) {
        WarningLevel.NOTICE -> HealthManagerWarningLevel.NOTICE
        WarningLevel.CAUTION -> HealthManagerWarningLevel.CAUTION
        WarningLevel.WARNING -> HealthManagerWarningLevel.WARNING
        WarningLevel.SERIOUS_WARNING -> HealthManagerWarningLevel.SERIOUSWARNING
        WarningLevel.UNKNOWN -> HealthManagerWarningLevel.UNKNOWN
        WarningLevel.NORMAL -> HealthManagerWarningLevel.NORMAL
    }
}
