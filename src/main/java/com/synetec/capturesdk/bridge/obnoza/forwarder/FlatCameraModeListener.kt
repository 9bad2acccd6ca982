/*
 * A null flat camera mode is ignored; otherwise the converted mode is written to the owner's
 * system state.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import dji.sdk.keyvalue.value.camera.CameraFlatMode

internal class FlatCameraModeListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as CameraFlatMode?)?.let { cameraFlatMode ->
            owner.systemState.flatCameraMode = cameraFlatMode.toDJINNIType()
            // Runs after the write so the pushed state holds the new mode.
            forwarder.pushSystemState()
        }
    }
}
