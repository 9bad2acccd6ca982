/*
 * Robolectric test of DJISDKAccess's lifecycle on the test application. It checks what setup
 * registers, routes Rx errors through RxJavaPlugins to the log forwarder while one is set, and
 * confirms that dispose undoes the registration.
 */
package com.synetec.capturesdk.bridge.obnoza

import android.content.Intent
import dji.v5.manager.SDKManager
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DJISDKAccessTest {

    /** setup, sdkVersion, the log forwarder on and off (through setup's Rx error handler), dispose. */
    @Test
    fun sdkAccessJob() {
        val application = RuntimeEnvironment.getApplication()
        val tryToConnect = Intent("try_to_connect_broadcast")
        val access = DJISDKAccess()

        // setup answers the application's package name; the next line checks the receiver it
        // registers.
        assertEquals(application.packageName, access.setup())
        assertTrue(shadowOf(application).hasReceiverForIntent(tryToConnect))
        assertEquals(SDKManager.getInstance().sdkVersion, access.sdkVersion())

        val lines = mutableListOf<String>()
        access.setCaptureSDKLogForwarder { _, message -> lines += message }
        // The forwarded line is this error's toString with an "Unhandled rx exception: " prefix.
        RxJavaPlugins.onError(IllegalStateException("lost"))
        access.setCaptureSDKLogForwarder(null)
        // With the forwarder cleared, this error adds nothing, so exactly one line is expected.
        RxJavaPlugins.onError(IllegalStateException("after null"))
        println("[test] forwarded log lines: $lines")
        assertEquals(listOf("Unhandled rx exception: java.lang.IllegalStateException: lost"), lines)

        access.dispose()
        // After dispose, no receiver handles the broadcast anymore.
        assertFalse(shadowOf(application).hasReceiverForIntent(tryToConnect))
    }
}
