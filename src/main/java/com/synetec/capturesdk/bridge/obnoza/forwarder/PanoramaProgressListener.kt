/*
 * Copies each non-null Int panorama progress value unchanged into the owner's system state, then
 * pushes the whole state.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class PanoramaProgressListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Int?)?.let { panoramaProgress ->
            owner.systemState.panoramaProgress = panoramaProgress
            forwarder.pushSystemState()
        }
    }
}
