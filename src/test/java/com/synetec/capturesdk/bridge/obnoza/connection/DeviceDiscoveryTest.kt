/*
 * Tests DeviceDiscovery's start and stop. Starting deletes the files under two log folders in the
 * app's external files directory and runs init, and the refused registration then appears as an
 * Error on connectionStateStream. The second test checks that the try-to-connect broadcast starts
 * discovery after setup(). It also checks that a repeated startDiscovery() runs no new init until
 * stopDiscovery() has been called.
 */
package com.synetec.capturesdk.bridge.obnoza.connection

import android.content.Intent
import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.obnoza.connection.DeviceDiscovery.ConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeviceDiscoveryTest {

    private val application = RuntimeEnvironment.getApplication()

    /** Waits for the io scheduler's init: the stand-in refuses registration, which arrives as Error. */
    private fun awaitError(discovery: DeviceDiscovery): ConnectionState.Error =
        discovery.connectionStateStream.ofType(ConnectionState.Error::class.java)
            .timeout(5, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun startDiscoveryClearsLogFoldersAndTheRefusedRegistrationArrivesAsError() {
        // Writes one file into each log folder, so that the test can check startDiscovery()
        // deletes them.
        val logs = listOf("DJI/LOG/CACHE", "LOG/CSDK/Logs").map {
            File(application.getExternalFilesDir(it), "old.log").apply { writeText("x") }
        }
        val access = DJISDKAccess()
        val discovery = access.deviceDiscoveryInstance()

        discovery.startDiscovery()

        logs.forEach { assertFalse("$it kept", it.exists()) }
        val error = awaitError(discovery).error
        println("[test] refused registration: $error")
        // The refused registration is expected to carry this error code.
        assertEquals("APP_KEY_NOT_VALIDATED", error?.errorCode())
    }

    /**
     * The broadcast after setup() starts discovery; a later startDiscovery() starts no second init
     * until stopDiscovery() has run.
     */
    @Test
    fun tryToConnectBroadcastStartsDiscoveryAndInitRunsOnceUntilStopped() {
        val access = DJISDKAccess()
        access.setup()
        val discovery = access.deviceDiscoveryInstance()
        val errors = CopyOnWriteArrayList<ConnectionState>()
        // The subscription is made before the broadcast so that every Error is counted. The list
        // is a CopyOnWriteArrayList because Errors are added from another thread.
        discovery.connectionStateStream.ofType(ConnectionState.Error::class.java).subscribe { errors += it }

        application.sendBroadcast(Intent(DeviceDiscovery.TRY_TO_CONNECT_BROADCAST))
        TestAircraft.idle()
        awaitError(discovery)
        discovery.startDiscovery()
        // Gives a second init time to emit. If the count is still one, the repeated start was
        // ignored.
        Thread.sleep(300)

        println("[test] errors after broadcast and second startDiscovery: ${errors.size}")
        assertEquals(1, errors.size)

        discovery.stopDiscovery()
        discovery.startDiscovery()
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds until the restarted init adds the second Error.
        while (errors.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        println("[test] errors after stopDiscovery and startDiscovery: ${errors.size}")
        assertEquals(2, errors.size)
        access.dispose()
    }
}
