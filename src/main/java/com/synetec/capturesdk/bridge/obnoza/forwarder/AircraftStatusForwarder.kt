/*
 * Turns DJI key-value connection and firmware keys into BehaviorRelays that BatteryStateForwarder,
 * CalibrationStateForwarder and other callers subscribe to. Each distinct Connected state whose
 * product is an aircraft first stores the product type in aircraftConnectionRelay and then
 * registers one listener per key, with this forwarder as the listener holder. Each key callback
 * pushes its value, wrapped with toOptional, into its own relay. Because the relays start at
 * Optional.None, subscribers see None until the matching key has reported once.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.jakewharton.rxrelay2.BehaviorRelay
import com.synetec.capturesdk.bridge.obnoza.connection.DeviceDiscovery
import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.Optional
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.toOptional
import dji.sdk.keyvalue.key.AirLinkKey
import dji.sdk.keyvalue.key.BatteryKey
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.et.create
import dji.v5.et.listen
import dji.v5.manager.KeyManager
import io.reactivex.Observable

/**
 * Exposes statuses of remote controller and drone components as [BehaviorRelay].
 */
class AircraftStatusForwarder(
    connectedDevicesStream: Observable<DeviceDiscovery.ConnectionState>
) : ReactiveDisposable() {

    /**
     * Firmware version reported by the product.
     */
    val firmwareVersionRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.None)

    /**
     * Each connection relay starts at Optional.None, so a subscriber can tell "not reported yet"
     * apart from a reported false; filterOptional in the other forwarders skips that initial None.
     */
    val flightControllerConnectionRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.None)
    val remoteControllerConnectionRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.None)
    val droneBatteryConnectionRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.None)
    val cameraConnectionRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.None)
    val gimbalConnectionRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.None)
    val airLinkConnectionRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.None)
    /**
     * Filled before the key listeners are registered, so BatteryStateForwarder already finds the
     * product type here when the battery connection first turns true.
     */
    val aircraftConnectionRelay = BehaviorRelay.createDefault<Optional<ProductType>>(Optional.None)

    init {
        registerReactiveErrorHandler()

        // Only Connected states pass. An equal repeated state is dropped, while each new distinct
        // aircraft state registers all key listeners again, in place of the earlier ones.
        connectedDevicesStream.ofType(DeviceDiscovery.ConnectionState.Connected::class.java)
            .distinctUntilChanged()
            .subscribeAndDisposeLater {
                // A null product, or one that DeviceDiscovery.isAircraft rejects, is ignored and
                // leaves every relay as it was.
                it.product
                    ?.takeIf { DeviceDiscovery.isAircraft(it) }
                    ?.let {
                        aircraftConnectionRelay.accept(it.toOptional())
                        initKeyListeners()
                    }
            }
    }

    private fun initKeyListeners() {
        // Cancellation is by holder, so this removes every key listener registered with this
        // forwarder, which here are the seven set up below.
        KeyManager.getInstance().cancelListen(this)
        FlightControllerKey
            .KeyConnection
            .create()
            .listen(this, notifyOnListen = true) {
                flightControllerConnectionRelay.accept(it.toOptional())
            }

        RemoteControllerKey
            .KeyConnection
            .create()
            .listen(this, notifyOnListen = true) {
                remoteControllerConnectionRelay.accept(it.toOptional())
            }

        BatteryKey
            .KeyConnection
            .create()
            .listen(this, notifyOnListen = true) {
                droneBatteryConnectionRelay.accept(it.toOptional())
            }

        CameraKey
            .KeyConnection
            .create()
            .listen(this, notifyOnListen = true) {
                cameraConnectionRelay.accept(it.toOptional())
            }

        GimbalKey
            .KeyConnection
            .create()
            .listen(this, notifyOnListen = true) {
                gimbalConnectionRelay.accept(it.toOptional())
            }

        AirLinkKey
            .KeyConnection
            .create()
            .listen(this, notifyOnListen = true) {
                airLinkConnectionRelay.accept(it.toOptional())
            }

        ProductKey
            .KeyFirmwareVersion
            .create()
            .listen(this, notifyOnListen = true) {
                firmwareVersionRelay.accept(it.toOptional())
            }
    }
}
