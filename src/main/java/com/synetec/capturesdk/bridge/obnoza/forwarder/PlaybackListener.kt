/*
 * Tracks whether the camera is in playback by storing each non-null flag in system state and
 * pushing it.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class PlaybackListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { inPlayback ->
            owner.systemState.isInPlayback = inPlayback
            forwarder.pushSystemState()
        }
    }
}
