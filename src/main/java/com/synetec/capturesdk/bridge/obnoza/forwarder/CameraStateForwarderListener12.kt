package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener12(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Maps one nullable Boolean to shootingVisionBokehPhoto; null leaves the field alone and
     * pushes nothing.
     */
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingVisionBokehPhoto ->
            owner.systemState.isShootingVisionBokehPhoto = shootingVisionBokehPhoto
            forwarder.pushSystemState()
        }
    }
}
