/*
 * Writes whether a photo is being stored to the owner's system state and pushes that state after
 * each write.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class StoringPhotoListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { storingPhoto ->
            owner.systemState.isStoringPhoto = storingPhoto
            forwarder.pushSystemState()
        }
    }
}
