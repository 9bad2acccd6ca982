/*
 * Turns the device connection event stream into drone-model and controller-connected updates for
 * the listeners passed to setListeners. Each setListeners call drops earlier subscriptions,
 * creates two new relays, subscribes the listeners to them with duplicate suppression, and then
 * subscribes to the connection stream split by event type, so that Connected, ProductChanged and
 * Disconnected events feed both relays. Drone states also update crash-report keys before reaching
 * the listener. Nothing reaches a listener before the first setListeners call, because the
 * connection stream is only subscribed inside it.
 */
package com.synetec.capturesdk.bridge.obnoza.connection

import com.jakewharton.rxrelay2.PublishRelay
import com.synetec.capturesdk.bridge.obnoza.djinni.DroneConnectionState
import com.synetec.capturesdk.bridge.obnoza.djinni.DroneConnectionStateListener
import com.synetec.capturesdk.bridge.obnoza.djinni.DroneModelName
import com.synetec.capturesdk.bridge.utils.CrashlyticsBridge
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.BoolListener

import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.et.create
import dji.v5.et.get

import io.reactivex.Observable

/**
 * The relays are the shared state between the three event subscriptions, which write to them, and
 * the two listener subscriptions, which read from them.
 */
class ConnectionStateForwarder (
    private val connectedDevicesStream: Observable<DeviceDiscovery.ConnectionState>
) : ReactiveDisposable(),
    com.synetec.capturesdk.bridge.obnoza.djinni.ConnectionStateForwarder {

    /**
     * Null until setListeners runs and replaced on every call; writers use ?.accept, so a null
     * relay means the event is dropped.
     */
    var droneConnectionStateRelay: PublishRelay<DroneConnectionState>? = null
    private var controllerConnectionStateRelay: PublishRelay<Boolean>? = null

    override fun setListeners(
        controllerConnectionStateListener: BoolListener?,
        droneConnectionStateListener: DroneConnectionStateListener?
    ) {
        // Runs before the relays are recreated so that what this object holds from a previous call
        // is dropped before new subscriptions are added; otherwise old listeners could keep
        // receiving values alongside the new ones.
        dispose()
        droneConnectionStateRelay = PublishRelay.create()
        controllerConnectionStateRelay = PublishRelay.create()

        // Repeated states that are equal as DroneConnectionState values reach the listener once,
        // e.g. two Connected events for the same product produce a single callback.
        droneConnectionStateRelay?.distinctUntilChanged()?.let { observable ->
            observable
                .subscribeAndDisposeLater { djiState ->
                    setCrashlyticsKeys(djiState)
                    // Mavic 3 Enterprise Series states are not forwarded to the listener.
                    if (djiState.model != DroneModelName.DJIMAVIC3ENTERPRISESERIES) {
                        // Crash keys were already written above, so Mavic 3 Enterprise Series
                        // states update them even though the listener is skipped.
                        droneConnectionStateListener?.onValueUpdated(
                            DroneConnectionState(djiState.connected, djiState.model)
                        )
                    }
                }
        }

        // ProductChanged followed by Disconnected pushes false twice, but distinctUntilChanged
        // lets only the first false through to the listener.
        controllerConnectionStateRelay?.distinctUntilChanged()?.let { observable ->
            observable
                .subscribeAndDisposeLater { connectionState ->
                    controllerConnectionStateListener?.onValueUpdated(connectionState)
                }
        }

        // Each ofType stream subscribes to connectedDevicesStream separately, so every event is
        // checked by all three filters and handled by at most one of them.
        val productChangedStream: Observable<DeviceDiscovery.ConnectionState.ProductChanged> =
            connectedDevicesStream.ofType(DeviceDiscovery.ConnectionState.ProductChanged::class.java)
        val disconnectedStream = connectedDevicesStream.ofType(DeviceDiscovery.ConnectionState.Disconnected::class.java)
        val connectStream = connectedDevicesStream.ofType(DeviceDiscovery.ConnectionState.Connected::class.java)

        // A product change is reported as a disconnected drone that already carries the new
        // product's model, found through ProductType.find on the event's product value, and the
        // controller as disconnected.
        productChangedStream.subscribeAndDisposeLater { productInfo ->
            droneConnectionStateRelay?.accept(DroneConnectionState(false, toDJINNIType(
                ProductType.find(productInfo.product)
            )))
            controllerConnectionStateRelay?.accept(false)
        }

        // A Connected event whose product is null updates neither relay, so listeners keep their
        // last state.
        connectStream.subscribeAndDisposeLater { connectionState ->
            connectionState.product?.let { product: ProductType ->
                Logger.info("Product Connected Id : $product")
                droneConnectionStateRelay?.accept(DroneConnectionState(true, toDJINNIType(product)))
                controllerConnectionStateRelay?.accept(true)
            }
        }

        // Disconnected carries no product, so the model is set to DISCONNECT rather than a mapped
        // type.
        disconnectedStream.subscribeAndDisposeLater {
            droneConnectionStateRelay?.accept(DroneConnectionState(false, DroneModelName.DISCONNECT))
            controllerConnectionStateRelay?.accept(false)
        }
    }

    /**
     * Records the latest drone state in crash reports, and is called for every distinct drone
     * state, forwarded or not.
     */
    private fun setCrashlyticsKeys(state: DroneConnectionState) {
        // On disconnect the keys under "dji.state" are cleared first, so the model name written
        // next is the only state key guaranteed to be current.
        if (!state.connected) {
            CrashlyticsBridge.clearCustomKeys("dji.state")
        }
        CrashlyticsBridge.setCustomKey("dji.state.droneModelName", state.model.name)
        // The firmware version is read through callbacks: a null value is stored as "<unknown>",
        // and the error callback stores "<error>".
        FlightControllerKey.KeyFirmwareVersion.create().get(
            { value ->
                CrashlyticsBridge.setCustomKey("dji.state.droneFirmwareVersion", value ?: "<unknown>")
            },
            { _ ->
                CrashlyticsBridge.setCustomKey("dji.state.droneFirmwareVersion", "<error>")
            }
        )
    }

    /**
     * Used as an expression with no else branch, so it must cover every ProductType constant; a
     * constant the mapping lacks stops compilation instead of falling through.
     */
    private fun toDJINNIType(type: ProductType): DroneModelName =
        when (type) {
            ProductType.UNKNOWN -> DroneModelName.UNKNOWNAIRCRAFT
            ProductType.UNRECOGNIZED -> DroneModelName.UNRECOGNIZED
            ProductType.AC202 -> DroneModelName.AC202
            ProductType.DJI_AIR_2S -> DroneModelName.DJIAIR2S
            ProductType.DJI_MAVIC_3 -> DroneModelName.DJIMAVIC3
            ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES -> DroneModelName.DJIMAVIC3ENTERPRISESERIES
            ProductType.DRTK_2 -> DroneModelName.DRTK2
            ProductType.EA210 -> DroneModelName.EA210
            ProductType.FPV_SERIAL_2 -> DroneModelName.FPVSERIAL2
            ProductType.HG212 -> DroneModelName.HG212
            ProductType.M200_V2_PRO -> DroneModelName.M200V2PRO
            ProductType.M200_V2_RTK -> DroneModelName.M200V2RTK
            ProductType.M200_V2_SERIES -> DroneModelName.M200V2SERIES
            ProductType.M300_RTK -> DroneModelName.M300RTK
            ProductType.M350_RTK -> DroneModelName.M350RTK
            ProductType.M30_SERIES -> DroneModelName.M30SERIES
            ProductType.MAVIC_2 -> DroneModelName.MAVIC2
            ProductType.MAVIC_2_ENTERPRISE -> DroneModelName.MAVIC2ENTERPRISE
            ProductType.MAVIC_AIR -> DroneModelName.MAVICAIR
            ProductType.MAVIC_AIR_2 -> DroneModelName.MAVICAIR2
            ProductType.MAVIC_MINI -> DroneModelName.MAVICMINI
            ProductType.MAVIC_MINI_2 -> DroneModelName.MAVICMINI2
            ProductType.MAVIC_MINI_SE -> DroneModelName.MAVICMINISE
            ProductType.DJI_MINI_3_PRO -> DroneModelName.MINI3PRO
            ProductType.DJI_MINI_3 -> DroneModelName.MINI3
            ProductType.MAVIC_PRO -> DroneModelName.MAVICPRO
            ProductType.MG_T16 -> DroneModelName.MGT16
            ProductType.MG_T20 -> DroneModelName.MGT20
            // All six unsupported variants collapse into the single NOTSUPPORTED model.
            ProductType.NOT_SUPPORTED_1,
            ProductType.NOT_SUPPORTED_2,
            ProductType.NOT_SUPPORTED_3,
            ProductType.NOT_SUPPORTED_4,
            ProductType.NOT_SUPPORTED_5,
            ProductType.NOT_SUPPORTED_6 -> DroneModelName.NOTSUPPORTED
            ProductType.OSMO -> DroneModelName.OSMO
            ProductType.OSMO_ACTION -> DroneModelName.OSMOACTION
            ProductType.OSMO_ACTION_2 -> DroneModelName.OSMOACTION2
            ProductType.OSMO_ACTION_2_HASSELBLAD -> DroneModelName.OSMOACTION2HASSELBLAD
            ProductType.OSMO_MOBILE1 -> DroneModelName.OSMOMOBILE1
            ProductType.OSMO_MOBILE2 -> DroneModelName.OSMOMOBILE2
            ProductType.OSMO_MOBILE3 -> DroneModelName.OSMOMOBILE3
            ProductType.OSMO_MOBILE4 -> DroneModelName.OSMOMOBILE4
            ProductType.OSMO_MOBILE5 -> DroneModelName.OSMOMOBILE5
            ProductType.OSMO_MOBILE5_SE -> DroneModelName.OSMOMOBILE5SE
            ProductType.OSMO_MOBILE6 -> DroneModelName.OSMOMOBILE6
            ProductType.OSMO_PLUS -> DroneModelName.OSMOPLUS
            ProductType.OSMO_POCKET -> DroneModelName.OSMOPOCKET
            ProductType.OSMO_POCKET2 -> DroneModelName.OSMOPOCKET2
            ProductType.OSMO_PRO -> DroneModelName.OSMOPRO
            ProductType.OSMO_RAW -> DroneModelName.OSMORAW
            ProductType.P4 -> DroneModelName.P4
            ProductType.P4A -> DroneModelName.P4A
            ProductType.P4P -> DroneModelName.P4P
            ProductType.P4P_V2 -> DroneModelName.P4PV2
            ProductType.P4R -> DroneModelName.P4R
            ProductType.TA101 -> DroneModelName.TA101
        }
}
