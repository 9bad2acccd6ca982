@file:JvmName("FlightStateForwarderKt")

package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.djinni.FlightControllerState

/**
 * Builds a new value from the current fields, so later updates don't change it.
 */
internal fun FlightStateForwarder.FlightControllerStateKt.toDJINNIType(): FlightControllerState = with(this) {
    FlightControllerState(areMotorsOn, isFlying, isActiveBrakeEngaged, doesUltrasonicHaveError, isFailsafeEnabled)
}
