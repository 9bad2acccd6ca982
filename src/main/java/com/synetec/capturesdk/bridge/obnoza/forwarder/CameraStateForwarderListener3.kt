package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener3(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Null values are ignored: inPlayback keeps its last value and no push happens.
     */
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { inPlayback ->
            owner.systemState.isInPlayback = inPlayback
            forwarder.pushSystemState()
        }
    }
}
