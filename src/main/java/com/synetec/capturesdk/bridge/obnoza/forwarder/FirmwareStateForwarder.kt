/*
 * Passes the drone firmware version from the aircraft status forwarder's relay to a listener that
 * the bridge interface sets. Each call to set the listener subscribes to that relay under one
 * fixed key.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.StringListener
import com.synetec.capturesdk.bridge.utils.filterOptional
import com.synetec.capturesdk.bridge.obnoza.djinni.FirmwareStateForwarder as DJINNIFirmwareStateForwarder

class FirmwareStateForwarder(
    private val aircraftStatusForwarder: AircraftStatusForwarder
) : ReactiveDisposable(), DJINNIFirmwareStateForwarder {
    init {
        this.registerReactiveErrorHandler()
    }

    /**
     * Passing null still subscribes under the same key, but the safe call then sends each version
     * to no one.
     */
    override fun setDroneFirmwareVersionListener(listener: StringListener?) =
        aircraftStatusForwarder.firmwareVersionRelay
            .filterOptional()
            .subscribeAndDisposePrevious(DISPOSABLE_KEY) { firmwareVersion -> listener?.onValueUpdated(firmwareVersion) }

    companion object {
        private const val DISPOSABLE_KEY = "droneFirmwareVersionListener"
    }
}
