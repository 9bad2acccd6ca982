package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener4(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingSinglePhoto ->
            owner.systemState.isShootingSinglePhoto = shootingSinglePhoto
            // Every non-null update pushes, even when the flag equals its previous value.
            forwarder.pushSystemState()
        }
    }
}
