/*
 * Mirrors each non-null single photo shooting flag into the owner's system state and then has the
 * forwarder push it.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class SinglePhotoListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingSinglePhoto ->
            owner.systemState.isShootingSinglePhoto = shootingSinglePhoto
            forwarder.pushSystemState()
        }
    }
}
