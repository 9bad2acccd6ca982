package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener15(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Expects Int or null; the progress is stored as received, with no range clamping.
     */
    override fun invoke(value: Any?) {
        (value as Int?)?.let { panoramaProgress ->
            owner.systemState.panoramaProgress = panoramaProgress
            forwarder.pushSystemState()
        }
    }
}
