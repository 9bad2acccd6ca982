package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener18(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Null leaves overheating at its previous value, and no push is sent for it.
     */
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { overheating ->
            owner.systemState.isOverheating = overheating
            forwarder.pushSystemState()
        }
    }
}
