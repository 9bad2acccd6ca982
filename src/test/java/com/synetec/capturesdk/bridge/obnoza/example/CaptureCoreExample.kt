package com.synetec.capturesdk.bridge.obnoza.example

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.obnoza.connection.BootstrapActivity
import com.synetec.capturesdk.bridge.obnoza.connection.DeviceDiscovery.ConnectionState
import dji.sdk.keyvalue.value.product.ProductType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Plays the capture SDK core, the library's caller: builds DJISDKAccess, sets it up, starts
 * discovery, takes the connection state forwarder and hands it listeners, printing what the
 * library hands back. The DJI stand-in plays the aircraft (TestAircraft). Run it with
 * `mvn -B test -Dtest=CaptureCoreExample`.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureCoreExample {

    @Test
    fun run() {
        val access = DJISDKAccess()
        println("[core] setup: ${access.setup()}")
        println("[core] sdk version: ${access.sdkVersion()}")
        access.setCaptureSDKLogForwarder { priority, message -> println("[core] log $priority: $message") }

        // Discovery runs init on the io scheduler; the stand-in refuses DJI's licence check.
        val discovery = access.deviceDiscoveryInstance()
        discovery.startDiscovery()
        val refused = discovery.connectionStateStream.ofType(ConnectionState.Error::class.java)
            .timeout(5, TimeUnit.SECONDS).blockingFirst()
        println("[core] discovery: $refused")

        // The host app gives the package a launch activity and starts BootstrapActivity.
        val application = RuntimeEnvironment.getApplication()
        val launcher = ComponentName(application.packageName, "host.LaunchActivity")
        shadowOf(application.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            })
        }
        val bootstrap = Robolectric.buildActivity(BootstrapActivity::class.java).setup().get()
        TestAircraft.idle()
        println("[host] bootstrap started ${shadowOf(bootstrap).nextStartedActivity?.component}, finishing: ${bootstrap.isFinishing}")

        // Behind the refused registration: the aircraft connects as registration success would report it.
        TestAircraft.connect(access, ProductType.M30_SERIES)
        access.createConnectionStateForwarder().setListeners(
            { println("[core] controller connected: $it") },
            { println("[core] drone connection: $it") },
        )

        access.setCaptureSDKLogForwarder(null)
        access.dispose()
    }
}
