package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class HasErrorListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    /**
     * Writes the same hasError field as SensorErrorListener; whichever update arrives
     * last wins.
     */
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { hasError ->
            owner.systemState.hasError = hasError
            forwarder.pushSystemState()
        }
    }
}
