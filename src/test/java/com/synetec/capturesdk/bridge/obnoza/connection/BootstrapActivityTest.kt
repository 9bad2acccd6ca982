/*
 * Checks under Robolectric what BootstrapActivity does when it is created. In the first test it
 * should send the try-to-connect broadcast, start the package's launcher activity and finish. The
 * first test registers a MAIN/LAUNCHER activity with the shadow package manager before it builds
 * the activity. The second test registers no launcher and expects no activity start and no
 * broadcast, but still expects the activity to finish.
 */
package com.synetec.capturesdk.bridge.obnoza.connection

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BootstrapActivityTest {

    private val application = RuntimeEnvironment.getApplication()

    @Test
    fun broadcastsStartsTheLaunchActivityAndFinishes() {
        val launcher = ComponentName(application.packageName, "host.LaunchActivity")
        // The launcher is registered before setup(), because the assertions read what setup() has
        // already started and broadcast.
        shadowOf(application.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            })
        }

        val activity = Robolectric.buildActivity(BootstrapActivity::class.java).setup().get()

        val started = shadowOf(activity).nextStartedActivity
        println("[test] bootstrap started $started, finishing=${activity.isFinishing}")
        assertEquals(launcher, started.component)
        // Exactly one broadcast is expected, with this action. The second test shows that none is
        // sent when no launcher exists.
        assertEquals(listOf("try_to_connect_broadcast"), shadowOf(application).broadcastIntents.map { it.action })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutLaunchActivityItStillFinishes() {
        val activity = Robolectric.buildActivity(BootstrapActivity::class.java).setup().get()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(shadowOf(application).broadcastIntents.isEmpty())
        assertTrue(activity.isFinishing)
    }
}
