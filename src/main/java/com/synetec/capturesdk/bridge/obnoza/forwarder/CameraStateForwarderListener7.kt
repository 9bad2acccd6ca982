package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener7(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Writes the same hasError field as CameraStateForwarderListener19; whichever update arrives
     * last wins.
     */
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { hasError ->
            owner.systemState.hasError = hasError
            forwarder.pushSystemState()
        }
    }
}
