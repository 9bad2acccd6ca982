/*
 * Writes each non-null panorama photo shooting flag to the owner's system state, then asks the
 * forwarder to push that state.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class PanoramaPhotoListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingPanoramaPhoto ->
            owner.systemState.isShootingPanoramaPhoto = shootingPanoramaPhoto
            forwarder.pushSystemState()
        }
    }
}
