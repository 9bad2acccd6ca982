/*
 * Passes the drone and remote controller battery percentages to listeners set through the djinni
 * interface. It watches the battery and remote controller connection relays of
 * AircraftStatusForwarder, and each change of either one to true registers the matching key
 * listener. The drone side first reads the aircraft model so that the battery key uses the right
 * component index. Values go straight from the key callbacks to whichever listener is set at that
 * moment and are not stored.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.IntegerListener
import com.synetec.capturesdk.bridge.utils.filterOptional
import com.synetec.capturesdk.bridge.utils.getValue
import dji.sdk.keyvalue.key.BatteryKey
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.et.create
import dji.v5.et.listen

class BatteryStateForwarder(
    aircraftStatusForwarder: AircraftStatusForwarder
) : ReactiveDisposable(), com.synetec.capturesdk.bridge.obnoza.djinni.BatteryStateForwarder {

    /**
     * Snapshot of aircraftConnectionRelay taken when the battery connects; it is used only to
     * choose the battery component index.
     */
    private var droneModel: ProductType? = null
    private var controllerBatteryLevelListener: IntegerListener? = null
    private var droneBatteryLevelListener: IntegerListener? = null

    init {
        registerReactiveErrorHandler()

        aircraftStatusForwarder
            .droneBatteryConnectionRelay
            .filterOptional()
            .distinctUntilChanged()
            .subscribeAndDisposeLater {
                // distinctUntilChanged lets only changes through, so a false followed by a true
                // registers the battery key again.
                if (it) {
                    droneModel = aircraftStatusForwarder.aircraftConnectionRelay.value.getValue()
                    initBatteryKeys()
                }
            }

        aircraftStatusForwarder
            .remoteControllerConnectionRelay
            .filterOptional()
            .distinctUntilChanged()
            .subscribeAndDisposeLater {
                if (it) {
                    initRemoteControllerKeys()
                }
            }
    }

    override fun setControllerBatteryLevelListener(listener: IntegerListener?) {
        controllerBatteryLevelListener = listener
    }

    override fun setDroneBatteryLevelListener(listener: IntegerListener?) {
        droneBatteryLevelListener = listener
    }

    private fun initBatteryKeys() {
        val componentIndexType: ComponentIndexType
        // For example, DJI_MINI_3 reads the LEFT_OR_MAIN battery, while any other model, including
        // a null droneModel, reads the AGGREGATION value.
        when (droneModel) {
            ProductType.DJI_MINI_3_PRO, ProductType.DJI_MINI_3 -> {
                componentIndexType = ComponentIndexType.LEFT_OR_MAIN
            }
            else -> {
                componentIndexType = ComponentIndexType.AGGREGATION
            }
        }

        BatteryKey
            .KeyChargeRemainingInPercent
            .create(componentIndexType)
            .listen(this, notifyOnListen = true) { intValue ->
                intValue?.let {
                    // A null percentage is skipped, and updates that arrive while no listener is
                    // set are dropped.
                    droneBatteryLevelListener?.onValueUpdated(it)
                }
            }
    }

    private fun initRemoteControllerKeys() {
        RemoteControllerKey
            .KeyBatteryInfo
            .create()
            .listen(this) {
                it?.let {
                    // Only batteryPercent from the battery info is forwarded. Unlike the drone
                    // key, no notifyOnListen argument is passed here.
                    controllerBatteryLevelListener?.onValueUpdated(it.batteryPercent)
                }
            }
    }
}
