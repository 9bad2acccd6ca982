/*
 * Updates the super resolution shooting flag in the owner's system state, then pushes the state; a
 * null value leaves both untouched.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class SuperResolutionPhotoListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingSuperResolutionPhoto ->
            owner.systemState.isShootingSuperResolutionPhoto = shootingSuperResolutionPhoto
            forwarder.pushSystemState()
        }
    }
}
