package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener14(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * The cast accepts Boolean or null; null skips both the assignment and the push.
     */
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { storingPhoto ->
            owner.systemState.isStoringPhoto = storingPhoto
            forwarder.pushSystemState()
        }
    }
}
