/*
 * Tests the RTK network service provider taken from a connected DJISDKAccess, with
 * CustomNetworkRTKManager pushing service states. withProvider builds a new access for each test,
 * connects the test aircraft, runs the block and disposes the access. One test walks a start,
 * stop, coordinate-system and state-callback sequence; another checks that a rejected start leaves
 * the provider not started. The last maps RTK error names to bridge error codes.
 */
package com.synetec.capturesdk.bridge.obnoza.rtk

import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.obnoza.djinni.CompletionCallbackWithCoordinateSystem
import com.synetec.capturesdk.bridge.obnoza.djinni.CoordinateSystem
import com.synetec.capturesdk.bridge.obnoza.djinni.DJIRTKNetworkServiceErrorCode.*
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceChannelState
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServicePlanType
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceSettings
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceState
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceStateCallback
import dji.sdk.errorcode.DJIErrorCode
import dji.sdk.keyvalue.value.rtkbasestation.RTKServiceState
import dji.v5.common.error.StandInError
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.aircraft.rtk.network.CustomNetworkRTKManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RTKNetworkServiceProviderTest {

    private val settings = NetworkServiceSettings("ntrip.example.org", 2101, "user", "secret", "MOUNT")
    /**
     * The custom RTK manager held by RTKCenter; tests push service states into it to drive the
     * provider's callbacks.
     */
    private val service = RTKCenter.getInstance().customRTKManager as CustomNetworkRTKManager

    private fun withProvider(block: (RTKNetworkServiceProvider) -> Unit) {
        val access = DJISDKAccess()
        access.setup()
        TestAircraft.connect(access)
        block(access.rtkNetworkServiceProviderInstance())
        access.dispose()
    }

    @Test
    fun networkServiceJob() = withProvider { provider ->
        val answers = mutableListOf<String?>()
        val systems = mutableListOf<CoordinateSystem>()
        // Successful reads go to systems and failures to answers, so a failed read would show as
        // an extra entry in answers.
        val readSystem = object : CompletionCallbackWithCoordinateSystem {
            override fun onSuccess(value: CoordinateSystem) { systems += value }
            override fun onFailure(error: String?) { answers += error }
        }
        val states = mutableListOf<NetworkServiceState>()
        val callback = NetworkServiceStateCallback { states += it }
        provider.addNetworkServiceStateCallback(callback)
        provider.setCustomNetworkSettings(settings)
        // Settings are compared through their text form, not by reference.
        assertEquals(settings.toString(), provider.customNetworkSettings.toString())

        provider.startNetworkService { answers += it }
        provider.getNetworkServiceCoordinateSystem(readSystem)
        provider.stopNetworkService { answers += it }
        provider.setNetworkServiceCoordinateSystem(CoordinateSystem.CGCS2000) { answers += it }
        provider.startNetworkService { answers += it }
        provider.getNetworkServiceCoordinateSystem(readSystem)
        // Starting while already started fails, and the failure also goes to the state callback.
        provider.startNetworkService { answers += it }
        service.updateServiceState(RTKServiceState.TRANSMITTING)
        // Removed before READY is pushed, so READY never reaches states.
        provider.removeNetworkServiceStateCallback(callback)
        service.updateServiceState(RTKServiceState.READY)
        provider.activateNetworkService(NetworkServicePlanType.PLANA) { answers += it }
        provider.stopNetworkService { answers += it }

        // Answers trace as: start, stop, set system and start all succeed, the second start in a
        // row fails, then activate and stop succeed.
        assertEquals(listOf(null, null, null, null, "The network RTK service is already started", null, null), answers)
        // The first read, before any set, gives WGS84; the read after the set gives CGCS2000.
        assertEquals(listOf(CoordinateSystem.WGS84, CoordinateSystem.CGCS2000), systems)
        // The failed start reports UNKNOWN with ALREADYSTARTED, and TRANSMITTING comes with no
        // error.
        assertEquals(
            listOf(NetworkServiceChannelState.UNKNOWN to ALREADYSTARTED, NetworkServiceChannelState.TRANSMITTING to null),
            states.map { it.channelState to it.error?.code },
        )
    }

    @Test
    fun failedStartLeavesTheServiceNotStarted() = withProvider { provider ->
        val answers = mutableListOf<String?>()
        // A blank host makes the start fail.
        provider.setCustomNetworkSettings(NetworkServiceSettings("", 2101, "user", "secret", "MOUNT"))
        provider.startNetworkService { answers += it }
        // Valid settings after the failure; the next start must succeed rather than report already
        // started.
        provider.setCustomNetworkSettings(settings)
        provider.startNetworkService { answers += it }
        provider.stopNetworkService { answers += it }

        assertNotNull(answers[0])
        assertEquals(listOf(null, null), answers.drop(1))
        // The provider's started flag shows only in its log lines (read when each call is made).
        val logs = ShadowLog.getLogsForTag("CaptureSDKBridge").map { it.msg }
        assertTrue(logs.contains("RTKNetworkServiceProvider#startNetworkService (wasStarted: false) completed with success"))
        assertTrue(logs.contains("RTKNetworkServiceProvider#stopNetworkService (wasStarted: true) completed with success"))
    }

    @Test
    fun errorCodesMapByNameAndOthersAreUnknown() {
        // Each DJIErrorCode name maps to the bridge code of the same meaning; the list must follow
        // the order that values() returns.
        assertEquals(
            listOf(
                AUTHENTICATIONFAILURE, INVALIDSETTINGS, ALREADYSTARTED, INVALIDGPSDATA, INCORRECTREFERENCESTATIONSOURCE,
                ACCOUNTNOTLOGGEDINOREXPIRED, ACCOUNTUNACTIVATED, INVALIDREQUEST, SERVERNOTREACHABLE, ACCOUNTERROR,
            ),
            DJIErrorCode.values().map { StandInError("RTK", it.name, "d", null).toDJIRTKNetworkServiceError().code },
        )
        // With no description the message falls back to the error name, and an unknown name gives
        // UNKNOWN.
        val other = StandInError("RTK", "SOMETHING_ELSE", null, null).toDJIRTKNetworkServiceError()
        assertEquals("SOMETHING_ELSE" to UNKNOWN, other.message to other.code)
    }
}
