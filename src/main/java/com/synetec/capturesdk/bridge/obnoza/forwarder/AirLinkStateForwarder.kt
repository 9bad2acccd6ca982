/*
 * Relays air-link telemetry from the DJI key-value SDK to Djinni listener interfaces. Once the
 * aircraft status forwarder reports the link as connected, it watches the air-link type and starts
 * watching the keys for WiFi, LightBridge or OcuSync, along with the generic uplink and downlink
 * quality keys. Each key callback drops null values and converts SDK types to Djinni types where
 * needed. It then passes the value to whatever listener the matching nullable field holds at that
 * moment. The setters only swap those fields, so a listener gets updates from the time it is set,
 * and null stops delivery.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.djinni.AirlinkStateForwarder
import com.synetec.capturesdk.bridge.obnoza.djinni.LightBridgeAntennaRssi
import com.synetec.capturesdk.bridge.obnoza.djinni.LightBridgeAntennaRssiListener
import com.synetec.capturesdk.bridge.obnoza.djinni.LightBridgeChannelInterference
import com.synetec.capturesdk.bridge.obnoza.djinni.LightBridgeChannelInterferenceListener
import com.synetec.capturesdk.bridge.obnoza.djinni.WiFiMagneticInterferenceLevelListener
import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.IntegerListener
import com.synetec.capturesdk.bridge.utils.filterOptional

import dji.sdk.keyvalue.key.AirLinkKey
import dji.sdk.keyvalue.key.OcuSyncKey
import dji.sdk.keyvalue.value.airlink.AirLinkType
import dji.sdk.keyvalue.value.airlink.FrequencyInterferenceInfo
import dji.sdk.keyvalue.value.airlink.LightbridgeAntennaRSSI
import dji.sdk.keyvalue.value.airlink.WiFiMagneticInterferenceLevel
import dji.v5.et.create
import dji.v5.et.listen

/**
 * The constructor argument is used only inside init to subscribe to the connection relay and is
 * not kept as a property.
 */
class AirLinkStateForwarder(aircraftStatusForwarder: AircraftStatusForwarder) :
    ReactiveDisposable(), AirlinkStateForwarder {

    /**
     * All eight listener fields are read when each key callback fires, not when the key is
     * registered, so a listener can be set before or after connection; while a field is null its
     * updates are discarded.
     */
    private var downlinkQualityListener: IntegerListener? = null
    private var uplinkQualityListener: IntegerListener? = null
    private var lightBridgeRemoteControllerAntennaRssiListener: LightBridgeAntennaRssiListener? = null
    private var lightBridgeAircraftAntennaRssiListener: LightBridgeAntennaRssiListener? = null
    private var lightBridgeChannelInterferenceListener: LightBridgeChannelInterferenceListener? = null
    private var wiFiMagneticInterferenceLevelListener: WiFiMagneticInterferenceLevelListener? = null
    private var ocuSyncDownlinkQualityListener: IntegerListener? = null
    private var ocuSyncUplinkQualityListener: IntegerListener? = null

    init {
        registerReactiveErrorHandler()

        // filterOptional drops empty values and distinctUntilChanged passes only changes, so a
        // sequence true, true, false, true reaches the callback as true, false, true, and key
        // registration runs on the first and third of these; a false value does no work here.
        aircraftStatusForwarder.airLinkConnectionRelay
            .filterOptional()
            .distinctUntilChanged()
            .subscribeAndDisposeLater { isConnected ->
                if (isConnected) {
                    // The callback may run once for each type value it receives; a WIFI value
                    // registers the WiFi keys, and any type outside the three handled cases
                    // (including null) registers nothing.
                    AirLinkKey.KeyAirLinkType.create().listen(this, true) {
                        Logger.info("AirLinkStateForwarder: AirLinkType $it")
                        when (it) {
                            AirLinkType.WIFI -> initWifiKeys()
                            AirLinkType.LIGHT_BRIDGE -> initLightBridgeKeys()
                            AirLinkType.OCU_SYNC -> initOcuSyncKeys()
                            else -> {/*Ignore others*/
                            }
                        }
                    }
                    // The generic quality keys are registered on every connection, whatever link
                    // type is later reported.
                    initAirLinkKeys()
                }
            }
    }

    private fun initAirLinkKeys() {
        AirLinkKey.KeyDownLinkQuality.create().listen(this) {
            if (it != null) {
                downlinkQualityListener?.onValueUpdated(it)
            }
        }
        AirLinkKey.KeyUpLinkQuality.create().listen(this) {
            if (it != null) {
                uplinkQualityListener?.onValueUpdated(it)
            }
        }
    }

    private fun initWifiKeys() {
        AirLinkKey.KeyWiFiMagneticInterferenceLevel.create().listen(this) {
            if (it != null) {
                wiFiMagneticInterferenceLevelListener?.onValueUpdated(it.toDJINNIType())
            }
        }
    }

    private fun initLightBridgeKeys() {
        AirLinkKey.KeyRcAntennaRssi.create().listen(this) {
            if (it != null) {
                lightBridgeRemoteControllerAntennaRssiListener?.onValueUpdated(it.toDJINNIType())
            }
        }
        AirLinkKey.KeyAircraftAntennaRssi.create().listen(this) {
            if (it != null) {
                lightBridgeAircraftAntennaRssiListener?.onValueUpdated(it.toDJINNIType())
            }
        }
        AirLinkKey.KeyFrequencyInterference.create().listen(this) {
            if (it != null) {
                // Each FrequencyInterferenceInfo becomes one Djinni entry in the same order, and
                // the result is copied into an ArrayList to fit the listener's parameter; an empty
                // SDK list is forwarded as an empty list.
                lightBridgeChannelInterferenceListener?.onValueUpdated(ArrayList(it.map { info -> info.toDJINNIType() }))
            }
        }
    }

    private fun initOcuSyncKeys() {
        // These OcuSync quality values go to their own listeners, separate from the AirLinkKey
        // quality listeners, so an OcuSync link can feed both pairs.
        OcuSyncKey.KeyDownLinkQuality.create().listen(this) {
            if (it != null) {
                ocuSyncDownlinkQualityListener?.onValueUpdated(it)
            }
        }
        OcuSyncKey.KeyUpLinkQuality.create().listen(this) {
            if (it != null) {
                ocuSyncUplinkQualityListener?.onValueUpdated(it)
            }
        }
    }

    /**
     * Every setter just replaces the stored listener without replaying the last received value, so
     * a new listener waits for the next SDK update.
     */
    override fun setAirLinkDownlinkQualityListener(listener: IntegerListener?) {
        downlinkQualityListener = listener
    }

    override fun setAirLinkUplinkQualityListener(listener: IntegerListener?) {
        uplinkQualityListener = listener
    }

    override fun setLightBridgeRemoteControllerAntennaRssiListener(listener: LightBridgeAntennaRssiListener?) {
        lightBridgeRemoteControllerAntennaRssiListener = listener
    }

    override fun setLightBridgeAircraftAntennaRssiListener(listener: LightBridgeAntennaRssiListener?) {
        lightBridgeAircraftAntennaRssiListener = listener
    }

    override fun setLightBridgeChannelInterferenceListener(listener: LightBridgeChannelInterferenceListener?) {
        lightBridgeChannelInterferenceListener = listener
    }

    override fun setWiFiMagneticInterferenceLevelListener(listener: WiFiMagneticInterferenceLevelListener?) {
        wiFiMagneticInterferenceLevelListener = listener
    }

    override fun setOcuSyncDownlinkQualityListener(listener: IntegerListener?) {
        ocuSyncDownlinkQualityListener = listener
    }

    override fun setOcuSyncUplinkQualityListener(listener: IntegerListener?) {
        ocuSyncUplinkQualityListener = listener
    }

    /**
     * antenna1 and antenna2 are passed positionally, so their order must match the Djinni
     * constructor.
     */
    private fun LightbridgeAntennaRSSI.toDJINNIType(): LightBridgeAntennaRssi =
        LightBridgeAntennaRssi(
            antenna1,
            antenna2
        )

    /**
     * frequencyFrom, frequencyTo and rssi are passed positionally in that order to the Djinni
     * record.
     */
    private fun FrequencyInterferenceInfo.toDJINNIType(): LightBridgeChannelInterference =
        LightBridgeChannelInterference(
            frequencyFrom,
            frequencyTo,
            rssi
        )

    /**
     * The when covers every SDK enum value without an else branch, so a new SDK constant would
     * fail compilation here rather than fall through silently.
     */
    private fun WiFiMagneticInterferenceLevel.toDJINNIType(): com.synetec.capturesdk.bridge.obnoza.djinni.WiFiMagneticInterferenceLevel {
        return when (this) {
            WiFiMagneticInterferenceLevel.LOW -> com.synetec.capturesdk.bridge.obnoza.djinni.WiFiMagneticInterferenceLevel.WIFIMAGNETICINTERFERENCELEVELLOW
            WiFiMagneticInterferenceLevel.MEDIUM -> com.synetec.capturesdk.bridge.obnoza.djinni.WiFiMagneticInterferenceLevel.WIFIMAGNETICINTERFERENCELEVELMEDIUM
            WiFiMagneticInterferenceLevel.HIGH -> com.synetec.capturesdk.bridge.obnoza.djinni.WiFiMagneticInterferenceLevel.WIFIMAGNETICINTERFERENCELEVELHIGH
            // HIGH_PLUS is reported as HIGH, so Djinni listeners cannot tell these two levels
            // apart.
            WiFiMagneticInterferenceLevel.HIGH_PLUS -> com.synetec.capturesdk.bridge.obnoza.djinni.WiFiMagneticInterferenceLevel.WIFIMAGNETICINTERFERENCELEVELHIGH
            WiFiMagneticInterferenceLevel.UNKNOWN -> com.synetec.capturesdk.bridge.obnoza.djinni.WiFiMagneticInterferenceLevel.WIFIMAGNETICINTERFERENCELEVELUNKNOWN
        }
    }
}
