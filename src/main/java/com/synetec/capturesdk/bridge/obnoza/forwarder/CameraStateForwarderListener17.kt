package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener17(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * The Int is stored as-is, with no unit conversion; null leaves the time unchanged.
     */
    override fun invoke(value: Any?) {
        (value as Int?)?.let { currentVideoRecordingTime ->
            owner.systemState.currentVideoRecordingTime = currentVideoRecordingTime
            forwarder.pushSystemState()
        }
    }
}
