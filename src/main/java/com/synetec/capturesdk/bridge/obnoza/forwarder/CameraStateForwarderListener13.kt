package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener13(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingSuperResolutionPhoto ->
            owner.systemState.isShootingSuperResolutionPhoto = shootingSuperResolutionPhoto
            // Runs once per non-null update, with no check that the value actually changed.
            forwarder.pushSystemState()
        }
    }
}
