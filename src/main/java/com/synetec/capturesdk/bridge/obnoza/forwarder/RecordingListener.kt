/*
 * Sets the recording flag in the owner's system state from each non-null update, then triggers a
 * state push.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class RecordingListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { recording ->
            owner.systemState.isRecording = recording
            forwarder.pushSystemState()
        }
    }
}
