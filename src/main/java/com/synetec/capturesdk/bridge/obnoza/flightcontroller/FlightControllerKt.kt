@file:JvmName("FlightControllerKt")

package com.synetec.capturesdk.bridge.obnoza.flightcontroller

import com.synetec.capturesdk.djinni.ConnectionFailSafeBehavior

import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction

/**
 * The when is exhaustive, so a new ConnectionFailSafeBehavior value will not compile until it is
 * mapped here. RETURNTOHOME maps to GOHOME.
 */
internal fun ConnectionFailSafeBehavior.toDji() : FailsafeAction = when(this) {
    ConnectionFailSafeBehavior.HOVER -> FailsafeAction.HOVER
    ConnectionFailSafeBehavior.LANDING -> FailsafeAction.LANDING
    ConnectionFailSafeBehavior.RETURNTOHOME -> FailsafeAction.GOHOME
}
