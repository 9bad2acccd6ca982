package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

/**
 * Writes the state held by owner but pushes through forwarder; both are constructor-supplied.
 */
internal class CameraStateForwarderListener6(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingIntervalPhoto ->
            owner.systemState.isShootingIntervalPhoto = shootingIntervalPhoto
            forwarder.pushSystemState()
        }
    }
}
