/*
 * Stores each non-null vision bokeh shooting flag in the owner's system state and then pushes the
 * updated state through the forwarder.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class VisionBokehPhotoListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingVisionBokehPhoto ->
            owner.systemState.isShootingVisionBokehPhoto = shootingVisionBokehPhoto
            forwarder.pushSystemState()
        }
    }
}
