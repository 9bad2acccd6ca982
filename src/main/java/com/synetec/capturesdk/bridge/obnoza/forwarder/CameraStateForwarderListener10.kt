package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener10(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * A null panorama flag is dropped; the previous value stays and nothing is pushed.
     */
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingPanoramaPhoto ->
            owner.systemState.isShootingPanoramaPhoto = shootingPanoramaPhoto
            forwarder.pushSystemState()
        }
    }
}
