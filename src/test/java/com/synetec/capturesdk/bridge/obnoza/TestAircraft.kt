package com.synetec.capturesdk.bridge.obnoza

import android.os.Looper
import com.synetec.capturesdk.bridge.obnoza.connection.DeviceDiscovery
import dji.sdk.keyvalue.key.AirLinkKey
import dji.sdk.keyvalue.key.BatteryKey
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.manager.KeyManager
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/**
 * Plays the aircraft in tests and in the example: its reports go in through the DJI stand-in's
 * KeyManager, as GUIDE.md describes.
 */
object TestAircraft {

    val connectionKeys = listOf(
        FlightControllerKey.KeyConnection,
        RemoteControllerKey.KeyConnection,
        BatteryKey.KeyConnection,
        CameraKey.KeyConnection,
        GimbalKey.KeyConnection,
        AirLinkKey.KeyConnection,
    )

    fun <T> report(key: DJIKeyInfo<T>, value: T, index: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN) {
        KeyManager.getInstance().setValue(KeyTools.createKey(key, index), value, null)
    }

    /**
     * Reports every component disconnected, then starts the run behind the refused registration:
     * Connected(product) goes into the connection stream, then the components report connected.
     */
    fun connect(access: DJISDKAccess, product: ProductType = ProductType.M30_SERIES) {
        connectionKeys.forEach { report(it, false) }
        access.deviceDiscoveryInstance().connectionStateStream
            .accept(DeviceDiscovery.ConnectionState.Connected(product))
        connectionKeys.forEach { report(it, true) }
        idle()
    }

    /** Runs what was posted to the main looper (runOnUi, AndroidSchedulers.mainThread, View.post). */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What was printed on stdout (the aircraft's "[aircraft] ..." command lines) while block ran; stdout still gets it. */
    fun printed(block: () -> Unit): String {
        val stdout = System.out
        val captured = ByteArrayOutputStream()
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) = captured.write(b).also { stdout.write(b) }
        }, true))
        try { block() } finally { System.setOut(stdout) }
        return captured.toString()
    }
}
