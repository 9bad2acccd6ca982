/*
 * Stores a non-null panorama photo count into the owner's system state, then asks the forwarder to
 * push; a non-Int value throws on the cast.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

class PanoramaPhotoCountListener(private val forwarder: CameraStateForwarder,
                                 private val owner: CameraStateForwarder
): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        value?.let {
            owner.systemState.currentPanoramaPhotoCount = value as Int
            forwarder.pushSystemState()
        }
    }
}
