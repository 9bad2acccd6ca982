/*
 * Reports to a djinni BoolListener whether the compass is calibrated. It starts listening once the
 * flight controller connection relay reports true. The listener watches the compass-error key and
 * inverts that value before passing it on.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.BoolListener
import com.synetec.capturesdk.bridge.utils.filterOptional
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.v5.et.create
import dji.v5.et.listen
import dji.v5.manager.KeyManager

class CalibrationStateForwarder (
    aircraftStatusForwarder: AircraftStatusForwarder
) : ReactiveDisposable(), com.synetec.capturesdk.bridge.obnoza.djinni.CalibrationStateForwarder {
    private var isCompassCalibratedListener: BoolListener? = null

    init {
        registerReactiveErrorHandler()

        // Unlike the battery forwarder there is no distinctUntilChanged, so each true emission
        // registers the compass key again, in place of the earlier registration.
        aircraftStatusForwarder
            .flightControllerConnectionRelay
            .filterOptional()
            .subscribeAndDisposeLater {
                if (it) {
                    initFlightControllerKeys()
                }
            }
    }

    override fun setIsCompassCalibratedListener(listener: BoolListener?) {
        // A new or cleared listener applies from the next key update on; no earlier value is
        // replayed to it.
        isCompassCalibratedListener = listener
    }

    private fun initFlightControllerKeys() {
        KeyManager.getInstance().cancelListen(this)
        FlightControllerKey
            .KeyCompassHasError
            .create()
            .listen(this) {
                // A reported error of true reaches the listener as false (not calibrated), and
                // false as true. Null values are skipped.
                it?.let { hasError ->
                    isCompassCalibratedListener?.onValueUpdated(!hasError)
                }
            }
    }
}
