/*
 * Drives the flight controller, virtual stick and simulator wrappers against an aircraft that
 * @Before connects and @After disposes. Every command reports through one
 * CompletionWithErrorListener whose arguments land in results: null means success, and the
 * not-connected text means the command was refused. The refusal tests first report the flight
 * controller's KeyConnection as false. Outcomes are read back by reading keys with create().get()
 * or by parsing what TestAircraft.printed captures while the commands run.
 */
package com.synetec.capturesdk.bridge.obnoza.flightcontroller

import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickControlData
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickFlightCoordinateSystem
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickRollPitchControlMode
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickVerticalControlMode
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickYawControlMode
import com.synetec.capturesdk.djinni.ConnectionFailSafeBehavior
import com.synetec.capturesdk.djinni.GeoLocation2D
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction
import dji.v5.et.create
import dji.v5.et.get
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FlightControlTest {
    private val access = DJISDKAccess()
    /**
     * Holds every completion argument in call order. A null entry is a success.
     */
    private val results = mutableListOf<String?>()
    private val completion = CompletionWithErrorListener { results += it }
    /**
     * The description that each refused command is expected to pass to its completion.
     */
    private val notConnected = "The aircraft is not connected"

    @Before
    fun connect() {
        access.setup()
        TestAircraft.connect(access)
    }

    @After
    fun dispose() = access.dispose()

    @Test
    fun commandsReachTheAircraftAndLimitListenersGetTheKeyValues() {
        val fc = access.flightControllerInstance()
        val limits = mutableListOf<Any>()
        // The listeners are set before the reports so that each limit value reaches them. The
        // go-home height comes from the setter below, not from a report.
        fc.setGoHomeHeightListener { limits += it }
        fc.setMaxFlightRadiusListener { limits += it }
        fc.setMaxFlightHeightListener { limits += it }
        fc.setMaxFlightRadiusLimitationEnabledListener { limits += it }

        val out = TestAircraft.printed {
            fc.startTakeoffWithCompletion(completion)
            fc.startPrecisionTakeoffWithCompletion(completion)
            fc.cancelTakeoffWithCompletion(completion)
            fc.startLandingWithCompletion(completion)
            fc.cancelLandingWithCompletion(completion)
            fc.startGoHomeWithCompletion(completion)
            fc.cancelGoHomeWithCompletion(completion)
            fc.setConnectionFailSafeBehavior(ConnectionFailSafeBehavior.RETURNTOHOME, completion)
            fc.setGoHomeHeightInMeters(80.0, completion)
        }
        TestAircraft.report(FlightControllerKey.KeyDistanceLimit, 500)
        TestAircraft.report(FlightControllerKey.KeyLimitMaxFlightHeightInMeter, 120)
        TestAircraft.report(FlightControllerKey.KeyDistanceLimitEnabled, true)

        println("flight commands: completions $results, limit listeners $limits")
        // Extracts each action key name from the printed output, in order. Only the seven action
        // commands print such lines; the fail-safe and height setters do not.
        val actions = Regex("action FlightControllerKey\\.(\\w+)").findAll(out).map { it.groupValues[1] }.toList()
        assertEquals(listOf("KeyStartTakeoff", "KeyPrecisionStartTakeoff", "KeyStopTakeoff", "KeyStartAutoLanding",
            "KeyStopAutoLanding", "KeyStartGoHome", "KeyStopGoHome"), actions)
        // All nine commands are expected to complete with null, meaning success.
        assertEquals(List(9) { null }, results)
        // RETURNTOHOME is expected to be stored as the SDK's GOHOME fail-safe action.
        assertEquals(FailsafeAction.GOHOME, FlightControllerKey.KeyFailsafeAction.create().get())
        // Worked order: 80 comes from setGoHomeHeightInMeters(80.0), then 500, 120 and true come
        // from the three reports.
        assertEquals(listOf<Any>(80, 500, 120, true), limits)
    }

    @Test
    fun refusedCommandsGiveTheErrorDescription() {
        // Once the flight controller is reported as disconnected, every command, including the
        // simulator's stop, completes with the same description.
        TestAircraft.report(FlightControllerKey.KeyConnection, false)
        val fc = access.flightControllerInstance()

        fc.startTakeoffWithCompletion(completion)
        fc.setConnectionFailSafeBehavior(ConnectionFailSafeBehavior.HOVER, completion)
        fc.setGoHomeHeightInMeters(50.0, completion)
        access.simulatorControllerInstance().stop(completion)

        assertEquals(List(4) { notConnected }, results)
    }

    @Test
    fun goHomeHeightIsRoundedToTheNearestMetre() {
        val fc = access.flightControllerInstance()

        // 45.4 is stored as 45 and 45.5 as 46, so a half metre rounds up.
        fc.setGoHomeHeightInMeters(45.4, null)
        assertEquals(45, FlightControllerKey.KeyGoHomeHeight.create().get())
        fc.setGoHomeHeightInMeters(45.5, null)
        assertEquals(46, FlightControllerKey.KeyGoHomeHeight.create().get())
    }

    @Test
    fun virtualStickEnablesSendsTheSticksWithTheModesAndDisables() {
        val vs = access.flightControllerInstance().virtualStickController()
        // Each call returns the same controller instance, so the modes set on it persist across
        // calls.
        assertSame(vs, access.flightControllerInstance().virtualStickController())
        val states = mutableListOf<Boolean>()
        val readings = mutableListOf<Boolean>()
        vs.setVirtualStickEnabledListener { states += it }

        vs.setVirtualStickModeEnabled(true, completion)
        vs.getVirtualStickModeEnabled({ readings += it }, completion)
        // Advanced mode is expected to read as enabled at this point.
        assertTrue(vs.isVirtualStickAdvancedModeEnabled())
        vs.setVerticalControlMode(VirtualStickVerticalControlMode.POSITION)
        vs.setRollPitchControlMode(VirtualStickRollPitchControlMode.ANGLE)
        vs.setYawControlMode(VirtualStickYawControlMode.ANGULARVELOCITY)
        vs.setRollPitchCoordinateSystem(VirtualStickFlightCoordinateSystem.GROUND)
        // The printed stick command carries the four values in pitch, roll, yaw, throttle order,
        // together with the four modes set just before. The yaw mode ANGULARVELOCITY appears under
        // the SDK name ANGULAR_VELOCITY.
        val out = TestAircraft.printed { vs.sendVirtualStickFlightControlData(VirtualStickControlData(1.0, 2.0, 3.0, 4.0), completion) }
        vs.setVirtualStickModeEnabled(false, completion)

        println("virtual stick: completions $results, enabled listener $states, key read $readings")
        assertTrue(out, out.contains("pitch=1.0, roll=2.0, yaw=3.0, verticalThrottle=4.0, verticalControlMode=POSITION, " +
            "rollPitchControlMode=ANGLE, yawControlMode=ANGULAR_VELOCITY, rollPitchCoordinateSystem=GROUND"))
        assertEquals(VirtualStickVerticalControlMode.POSITION, vs.verticalControlMode())
        assertEquals(VirtualStickRollPitchControlMode.ANGLE, vs.rollPitchControlMode())
        assertEquals(VirtualStickYawControlMode.ANGULARVELOCITY, vs.yawControlMode())
        assertEquals(VirtualStickFlightCoordinateSystem.GROUND, vs.rollPitchCoordinateSystem())
        assertEquals(listOf(true), readings)
        // The enabled listener must have seen true at some point and must end on false after
        // disabling.
        assertEquals(false, states.last())
        assertTrue(states.contains(true))
        // Four calls take completion, but only three nulls are expected.
        assertEquals(listOf(null, null, null), results)
    }

    @Test
    fun unsetModesReadAsTheirUnknownMappings() {
        val vs = access.flightControllerInstance().virtualStickController()

        // Before any mode is set, the getters return VELOCITY, VELOCITY, BODY and ANGLE.
        assertEquals(VirtualStickVerticalControlMode.VELOCITY, vs.verticalControlMode())
        assertEquals(VirtualStickRollPitchControlMode.VELOCITY, vs.rollPitchControlMode())
        assertEquals(VirtualStickFlightCoordinateSystem.BODY, vs.rollPitchCoordinateSystem())
        assertEquals(VirtualStickYawControlMode.ANGLE, vs.yawControlMode())
    }

    @Test
    fun workerTicksOnlyBetweenConfirmedEnableAndDisable() {
        val vs = access.flightControllerInstance().virtualStickController()
        val ticks = LinkedBlockingQueue<Int>()
        // With a 20 ms period, the worker must deliver no tick before the virtual stick is
        // enabled.
        vs.setRunnableCallback(20) { ticks += it }
        Thread.sleep(60)
        assertTrue(ticks.isEmpty())

        vs.setVirtualStickModeEnabled(true, null)
        // Waits up to two seconds for each of three ticks. A null marks a tick that never arrived.
        val elapsed = List(3) { ticks.poll(2, TimeUnit.SECONDS) }
        vs.setVirtualStickModeEnabled(false, null)
        // Lets any tick already in flight land before clearing, so that the next 100 ms counts
        // only ticks that arrive after disabling.
        Thread.sleep(40)
        ticks.clear()
        Thread.sleep(100)

        println("virtual stick worker: elapsed $elapsed, ticks after disable ${ticks.size}")
        // The first value is skipped. The later values must lie between 10 and 1000.
        assertTrue(elapsed.toString(), elapsed.drop(1).all { it != null && it in 10..1000 })
        assertTrue(ticks.isEmpty())
    }

    @Test
    fun failedEnableReportsItsErrorAndStartsNothing() {
        val vs = access.flightControllerInstance().virtualStickController()
        val ticks = LinkedBlockingQueue<Int>()
        vs.setRunnableCallback(20) { ticks += it }
        TestAircraft.report(FlightControllerKey.KeyConnection, false)

        // The refused enable passes an error containing the not-connected text, and the worker
        // never starts.
        vs.setVirtualStickModeEnabled(true, completion)
        Thread.sleep(100)

        assertTrue(results.single()!!.contains(notConnected))
        assertTrue(ticks.isEmpty())
    }

    @Test
    fun simulatorStartsAtTheLocationWithTheSatellitesAndStops() {
        val simulator = access.simulatorControllerInstance()

        // Latitude 47.25 and longitude 8.5, with the two Ints passed as 10 then 12. Afterwards the
        // satellite count key reads 12.
        simulator.startWithLocation(GeoLocation2D(47.25, 8.5), 10, 12, completion)
        simulator.stop(completion)

        println("simulator: completions $results")
        val location = FlightControllerKey.KeyAircraftLocation3D.create().get()!!
        assertEquals(listOf(47.25, 8.5), listOf(location.latitude, location.longitude))
        assertEquals(12, FlightControllerKey.KeyGPSSatelliteCount.create().get())
        assertEquals(listOf(null, null), results)
    }
}
