/*
 * Stores each camera mode update, converted with toDJINNIType, in the owner's system state and
 * asks the forwarder to push that state.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import dji.sdk.keyvalue.value.camera.CameraMode

internal class CameraModeListener(private val forwarder: CameraStateForwarder, private val owner: CameraStateForwarder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as CameraMode?)?.let { cameraMode ->
            owner.systemState.mode = cameraMode.toDJINNIType()
            forwarder.pushSystemState()
        }
    }
}
