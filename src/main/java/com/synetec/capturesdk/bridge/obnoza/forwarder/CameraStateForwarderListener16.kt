package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener16(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { recording ->
            owner.systemState.isRecording = recording
            // Push runs after the write, so the pushed state reflects the new recording flag.
            forwarder.pushSystemState()
        }
    }
}
