/*
 * Records whether interval photos are being shot in the owner's system state, then has the
 * forwarder push the updated state.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class IntervalPhotoListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingIntervalPhoto ->
            owner.systemState.isShootingIntervalPhoto = shootingIntervalPhoto
            forwarder.pushSystemState()
        }
    }
}
