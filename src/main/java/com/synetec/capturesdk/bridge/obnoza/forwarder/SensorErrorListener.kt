package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class SensorErrorListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    /**
     * Writes the same hasError field as HasErrorListener; whichever update arrives
     * last wins.
     */
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { hasError ->
            owner.systemState.hasError = hasError
            forwarder.pushSystemState()
        }
    }
}
