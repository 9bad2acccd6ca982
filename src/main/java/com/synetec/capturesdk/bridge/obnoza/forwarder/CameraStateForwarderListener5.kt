package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener5(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Value must be a Boolean or null; any other type throws ClassCastException before state
     * changes.
     */
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingSinglePhotoInRAWFormat ->
            owner.systemState.isShootingSinglePhotoInRAWFormat = shootingSinglePhotoInRAWFormat
            forwarder.pushSystemState()
        }
    }
}
