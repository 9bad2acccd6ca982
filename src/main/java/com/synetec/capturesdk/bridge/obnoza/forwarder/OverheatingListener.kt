/*
 * Sets the overheating flag in the owner's system state from each non-null Boolean update and then
 * pushes that state.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

internal class OverheatingListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { overheating ->
            owner.systemState.isOverheating = overheating
            forwarder.pushSystemState()
        }
    }
}
