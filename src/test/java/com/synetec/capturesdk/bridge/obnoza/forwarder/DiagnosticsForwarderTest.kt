/*
 * Checks the diagnostics forwarder. It turns device status changes into from/to DiagnosticsState
 * pairs, turns device health lists into entries kept once per code, and reports take-off failures.
 * The init block connects the aircraft and registers both listeners before any test pushes values
 * through DeviceStatusManager, DeviceHealthManager or reported flight controller keys. @After
 * prints what arrived and disposes the access.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.obnoza.TestAircraft.report
import com.synetec.capturesdk.bridge.obnoza.djinni.Diagnostic
import com.synetec.capturesdk.bridge.obnoza.djinni.DiagnosticsError
import com.synetec.capturesdk.bridge.obnoza.djinni.DiagnosticsState
import com.synetec.capturesdk.bridge.obnoza.djinni.HealthManagerWarningLevel
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.value.flightcontroller.FCMotorStartFailureError
import dji.v5.manager.diagnostic.DJIDeviceHealthInfo
import dji.v5.manager.diagnostic.DJIDeviceStatus
import dji.v5.manager.diagnostic.DeviceHealthManager
import dji.v5.manager.diagnostic.DeviceStatusManager
import dji.v5.manager.diagnostic.WarningLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiagnosticsForwarderTest {

    private val access = DJISDKAccess().apply { setup() }
    private val states = mutableListOf<DiagnosticsState>()
    private val health = mutableListOf<String>()

    init {
        TestAircraft.connect(access)
        access.diagnosticsForwarderInstance().apply {
            setDiagnosticsListener { states += it }
            setDeviceHealthListener { list -> health += list.joinToString { "${it.informationId} ${it.title}" } }
        }
    }

    @After
    fun dispose() {
        println("diagnostics -> ${states.map { "${it.from.errorCode} ${it.from.description} => ${it.to.errorCode} ${it.to.description}" }}, health -> $health")
        access.dispose()
    }

    /**
     * Builds a health entry with the given code and title. The other fields are the same for every
     * entry.
     */
    private fun info(code: String, title: String) = DJIDeviceHealthInfo(code, 0, 1, title, "", WarningLevel.WARNING)

    @Test
    fun statusChangesAndHealthListsDeduplicatedByCodeReachTheListeners() {
        DeviceStatusManager.getInstance().updateDeviceStatus(DJIDeviceStatus.NORMAL)
        DeviceStatusManager.getInstance().updateDeviceStatus(DJIDeviceStatus.COMPASS_ERROR)
        // Two entries share code 0x16100001. Only the first one, titled first, is kept, which
        // gives one joined line of two entries.
        DeviceHealthManager.getInstance().updateDeviceHealthInfos(
            listOf(info("0x16100001", "first"), info("0x16100002", "other"), info("0x16100001", "repeat")),
        )

        val normal = Diagnostic(DiagnosticsError.NORMAL, "Normal", HealthManagerWarningLevel.NORMAL)
        val compass = Diagnostic(DiagnosticsError.COMPASSERROR, "Compass error", HealthManagerWarningLevel.SERIOUSWARNING)
        // The last state pairs the previous NORMAL with the new COMPASS_ERROR, which maps to a
        // serious warning.
        assertEquals(DiagnosticsState(normal, compass), states.last())
        assertEquals(listOf("0x16100001 first, 0x16100002 other"), health)
    }

    @Test
    fun onlyTakeOffFailuresForRtkGiveNormalThenCantTakeOff() {
        // A motor start failure produces no state. Only the take-off failure key does.
        report(FlightControllerKey.KeyMotorStartFailureError, FCMotorStartFailureError.RTK_BAD_SIGNAL)
        assertEquals(emptyList<DiagnosticsState>(), states)

        FCMotorStartFailureError.values().forEach { report(FlightControllerKey.KeyTakeoffFailureError, it) }

        val normal = Diagnostic(DiagnosticsError.NORMAL, "", HealthManagerWarningLevel.NORMAL)
        // Each take-off failure value is expected to add two states. The first is a normal pair
        // with an empty description. The second is the failure pair, named after the enum
        // constant, at serious warning level. N enum values therefore give 2N states.
        val expected = FCMotorStartFailureError.values().flatMap {
            val failure = Diagnostic(DiagnosticsError.CANTTAKEOFF, it.name, HealthManagerWarningLevel.SERIOUSWARNING)
            listOf(DiagnosticsState(normal, normal), DiagnosticsState(failure, failure))
        }
        assertEquals(expected, states)
    }

    @Test
    fun flightControllerDisconnectClearsTheManagersListeners() {
        // While the flight controller is reported as disconnected, status and health updates are
        // not forwarded. After it reconnects, one status update yields exactly one state.
        report(FlightControllerKey.KeyConnection, false)
        DeviceStatusManager.getInstance().updateDeviceStatus(DJIDeviceStatus.LOW_POWER)
        DeviceHealthManager.getInstance().updateDeviceHealthInfos(listOf(info("0x16100001", "first")))
        assertEquals(0, states.size + health.size)

        report(FlightControllerKey.KeyConnection, true)
        DeviceStatusManager.getInstance().updateDeviceStatus(DJIDeviceStatus.NORMAL)
        assertEquals(1, states.size)
    }
}
