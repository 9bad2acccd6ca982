package com.synetec.capturesdk.bridge.obnoza.forwarder

// Updates the RAW burst shooting flag and pushes the new system state
class RawBurstPhotoListener(private val forwarder: CameraStateForwarder,
                            private val owner: CameraStateForwarder
): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        value?.let {
            // A null value is ignored. Any other non-Boolean value throws ClassCastException here,
            // before the state is pushed.
            owner.systemState.isShootingRAWBurstPhoto = value as Boolean
            forwarder.pushSystemState()
        }
    }
}
