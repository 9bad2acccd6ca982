package com.synetec.capturesdk.bridge.obnoza.forwarder

import kotlin.jvm.internal.Lambda

internal class CameraStateForwarderListener11(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shootingHyperlapse ->
            owner.systemState.isShootingHyperlapse = shootingHyperlapse
            // Push follows the write, so the pushed state holds the new hyperlapse flag.
            forwarder.pushSystemState()
        }
    }
}
