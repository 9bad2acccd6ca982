package com.synetec.capturesdk.bridge.obnoza.flightcontroller

import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickControlData
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickFlightCoordinateSystem
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickRollPitchControlMode
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickVerticalControlMode
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickYawControlMode

import dji.sdk.keyvalue.value.flightcontroller.FlightCoordinateSystem
import dji.sdk.keyvalue.value.flightcontroller.RollPitchControlMode
import dji.sdk.keyvalue.value.flightcontroller.VerticalControlMode
import dji.sdk.keyvalue.value.flightcontroller.VirtualStickFlightControlParam
import dji.sdk.keyvalue.value.flightcontroller.YawControlMode

/**
 * There is no else branch, so a new bridge value breaks compilation until it is mapped here.
 */
private fun VirtualStickYawControlMode.toDJI(): YawControlMode = when (this) {
    VirtualStickYawControlMode.ANGLE -> YawControlMode.ANGLE
    VirtualStickYawControlMode.ANGULARVELOCITY -> YawControlMode.ANGULAR_VELOCITY
}

private fun YawControlMode.toBridge(): VirtualStickYawControlMode = when (this) {
    YawControlMode.ANGLE -> VirtualStickYawControlMode.ANGLE
    YawControlMode.ANGULAR_VELOCITY -> VirtualStickYawControlMode.ANGULARVELOCITY
    // UNKNOWN has no bridge counterpart, so it is reported as ANGULARVELOCITY rather than failing.
    YawControlMode.UNKNOWN -> VirtualStickYawControlMode.ANGULARVELOCITY
}

private fun VirtualStickRollPitchControlMode.toDJI(): RollPitchControlMode = when (this) {
    VirtualStickRollPitchControlMode.ANGLE -> RollPitchControlMode.ANGLE
    VirtualStickRollPitchControlMode.VELOCITY -> RollPitchControlMode.VELOCITY
}

private fun RollPitchControlMode.toBridge(): VirtualStickRollPitchControlMode = when (this) {
    RollPitchControlMode.ANGLE -> VirtualStickRollPitchControlMode.ANGLE
    RollPitchControlMode.VELOCITY -> VirtualStickRollPitchControlMode.VELOCITY
    // UNKNOWN is reported as VELOCITY, since the bridge enum has no unknown value.
    RollPitchControlMode.UNKNOWN -> VirtualStickRollPitchControlMode.VELOCITY
}

private fun VerticalControlMode.toBridge(): VirtualStickVerticalControlMode = when (this) {
    VerticalControlMode.VELOCITY -> VirtualStickVerticalControlMode.VELOCITY
    VerticalControlMode.POSITION -> VirtualStickVerticalControlMode.POSITION
    // UNKNOWN is reported as VELOCITY, since the bridge enum has no unknown value.
    VerticalControlMode.UNKNOWN -> VirtualStickVerticalControlMode.VELOCITY
}

private fun VirtualStickVerticalControlMode.toDJI(): VerticalControlMode = when (this) {
    VirtualStickVerticalControlMode.VELOCITY -> VerticalControlMode.VELOCITY
    VirtualStickVerticalControlMode.POSITION -> VerticalControlMode.POSITION
}

private fun FlightCoordinateSystem.toBridge(): VirtualStickFlightCoordinateSystem = when (this) {
    FlightCoordinateSystem.GROUND -> VirtualStickFlightCoordinateSystem.GROUND
    FlightCoordinateSystem.BODY -> VirtualStickFlightCoordinateSystem.BODY
    // UNKNOWN is reported as BODY, since the bridge enum has no unknown value.
    FlightCoordinateSystem.UNKNOWN -> VirtualStickFlightCoordinateSystem.BODY
}

private fun VirtualStickFlightCoordinateSystem.toDJI(): FlightCoordinateSystem = when (this) {
    VirtualStickFlightCoordinateSystem.GROUND -> FlightCoordinateSystem.GROUND
    VirtualStickFlightCoordinateSystem.BODY -> FlightCoordinateSystem.BODY
}

/**
 * The control data carries only the stick values. The four modes come in as separate arguments and
 * are passed through unchanged.
 */
internal fun VirtualStickControlData.toDJI(
    verticalControlMode: VerticalControlMode,
    rollPitchControlMode: RollPitchControlMode,
    yawControlMode: YawControlMode,
    flightCoordinateSystem: FlightCoordinateSystem,
): VirtualStickFlightControlParam {
    // The arguments are positional, so pitch, roll, yaw and verticalThrottle must stay in the
    // constructor's parameter order. Swapping two of them still compiles but sends the wrong axis
    // values.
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
