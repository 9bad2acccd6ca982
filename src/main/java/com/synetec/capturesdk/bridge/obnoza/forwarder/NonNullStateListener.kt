package com.synetec.capturesdk.bridge.obnoza.forwarder

// Runs the given function for non-null values and pushes the new system state
class NonNullStateListener(private val function: (Any) -> Unit,
                           private val forwarder: CameraStateForwarder
): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        value?.let {
            // The state is changed before the push, so the pushed state already holds this value.
            function(it)
            forwarder.pushSystemState()
        }
    }
}
