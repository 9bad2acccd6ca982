package com.synetec.capturesdk.bridge.obnoza

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DJISDKAccessTest {

    @Test
    fun setupReturnsTheApplicationsPackageName() {
        val access = DJISDKAccess()

        assertEquals(RuntimeEnvironment.getApplication().packageName, access.setup())
        access.dispose()
    }
}
