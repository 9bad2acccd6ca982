/*
 * Copies each non-null Int video recording time, unconverted, into the owner's system state, then
 * has the forwarder push that state.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class VideoRecordingTimeListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Int?)?.let { currentVideoRecordingTime ->
            owner.systemState.currentVideoRecordingTime = currentVideoRecordingTime
            forwarder.pushSystemState()
        }
    }
}
