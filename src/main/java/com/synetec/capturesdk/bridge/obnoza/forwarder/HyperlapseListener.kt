/*
 * Mirrors the hyperlapse shooting flag into the owner's system state and pushes the state; a null
 * value changes nothing.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class HyperlapseListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingHyperlapse ->
            owner.systemState.isShootingHyperlapse = shootingHyperlapse
            forwarder.pushSystemState()
        }
    }
}
