package com.synetec.capturesdk.bridge.obnoza.connection

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Starts this app's own launch activity after broadcasting a connect attempt. It always finishes,
 * even when no launch intent exists.
 */
class BootstrapActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.packageManager.getLaunchIntentForPackage(this.applicationContext.packageName)?.apply {
            // Broadcast sent before the launch activity is started.
            sendBroadcast(Intent(DeviceDiscovery.TRY_TO_CONNECT_BROADCAST))

            // `setPackage(null)` removes the package restriction from the launch intent
            startActivity(setPackage(null))
        } ?: run {
            System.err.println("BootstrapActivity Could not find default main activity to start")
        }
        // Close this activity so that it is not shown to the user
        finish()
    }
}
