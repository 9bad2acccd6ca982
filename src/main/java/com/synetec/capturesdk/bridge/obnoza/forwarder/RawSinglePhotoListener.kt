/*
 * Stores the flag for shooting a single photo in RAW format in the owner's system state and pushes
 * the state; null values are ignored.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class RawSinglePhotoListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingSinglePhotoInRAWFormat ->
            owner.systemState.isShootingSinglePhotoInRAWFormat = shootingSinglePhotoInRAWFormat
            forwarder.pushSystemState()
        }
    }
}
