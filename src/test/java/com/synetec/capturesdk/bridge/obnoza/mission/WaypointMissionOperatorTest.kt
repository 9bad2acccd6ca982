/*
 * Tests the waypoint mission operator that DJISDKAccess hands out, running under Robolectric. The
 * tests build KMZ archives from a four-waypoint BridgeMission and check the template and waylines
 * XML. They also round-trip action parameters, swap in an external override file, push archives
 * and drive start, pause, resume and stop through the WaypointMissionManager instance. setUp
 * connects an M30-series test aircraft with a gimbal range and camera type and resets the manager
 * to IDLE before it asks for the operator. Bridge log messages collect in logs, which the
 * photo-stop checks search. Calls that reach the aircraft are followed by TestAircraft.idle before
 * anything is asserted.
 */
package com.synetec.capturesdk.bridge.obnoza.mission

import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.obnoza.djinni.WaylineExecutingInfo
import com.synetec.capturesdk.bridge.obnoza.wpml.*
import com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState
import com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.*
import com.synetec.capturesdk.djinni.*
import com.synetec.capturesdk.djinni.WaypointActionType.*
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.common.DoubleMinMax
import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import dji.sdk.keyvalue.value.gimbal.GimbalAttitudeRange
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import nl.adaptivity.xmlutil.serialization.XML
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class WaypointMissionOperatorTest {

    private lateinit var access: DJISDKAccess
    private lateinit var operator: WaypointMissionOperatorImpl
    /**
     * The list allows messages to be appended while a test reads or clears it.
     */
    private val logs = CopyOnWriteArrayList<String>()
    /**
     * Read from the current application's files directory on every access, not stored when the
     * test object is built.
     */
    private val dir get() = RuntimeEnvironment.getApplication().filesDir.path

    @Before
    fun setUp() {
        access = DJISDKAccess()
        access.setup()
        // Every forwarded message is kept, and photoStopped searches these entries.
        access.setCaptureSDKLogForwarder { _, message -> logs += message }
        TestAircraft.connect(access, ProductType.M30_SERIES)
        // Pitch limits of -90 to 30; the camera pitch of 120 at each waypoint (gimbal -120) is
        // expected back as -90 in the waylines.
        TestAircraft.report(GimbalKey.KeyGimbalAttitudeRange, GimbalAttitudeRange(DoubleMinMax(-90.0, 30.0)))
        TestAircraft.report(CameraKey.KeyCameraType, CameraType.M30T)
        // The aircraft runs no mission (the stand-in manager is shared by the whole JVM).
        WaypointMissionManager.getInstance().updateExecuteState(dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState.IDLE)
        // The operator is taken only after the aircraft, its keys and the manager state are in
        // place.
        operator = access.waypointMissionOperatorInstance()
        TestAircraft.idle()
    }

    @After
    fun tearDown() {
        access.setCaptureSDKLogForwarder(null)
        // Runs after every test, even a failing one, so the next test gets a new access.
        access.dispose()
    }

    /**
     * Interval photos start at 0 and stop at 1, distance photos start at 1; only waypoint 2 sets a
     * speed; the last waypoint has a photo of its own.
     */
    private fun mission() = BridgeMission(
        arrayListOf(
            waypoint(47.000, 30.0, null, STARTPHOTOINTERVAL),
            waypoint(47.001, 45.7, null, STOPPHOTOINTERVAL, STARTPHOTODISTANCE),
            waypoint(47.002, 40.0, 8.0),
            waypoint(47.003, 35.0, null, TAKEPHOTO),
        ),
        6.0, 0.0, MissionFinishAction.GOHOME, PhotoTriggerType.TIMELAPSE, 2.0, 12.0,
    )

    /** Yaw 270.4 and camera pitch 120 (gimbal -120, beyond the -90 limit) at every waypoint. */
    private fun waypoint(lat: Double, alt: Double, speed: Double?, vararg actions: WaypointActionType) = Waypoint(
        GeoLocation3D(GeoLocation2D(lat, 8.0), alt), Orientation(270.4, 0.0, 0.0), Orientation(0.0, 120.0, 0.0),
        speed, 0.0, ArrayList(actions.map { WaypointAction(it, null) }), CaptureRegion(CaptureRegionShape.CORRIDOR),
    )

    /**
     * Reads every archive entry into a map from entry name to its text, decoded as UTF-8; use
     * closes the zip afterwards.
     */
    private fun entries(path: String) = ZipFile(path).use { zip ->
        zip.entries().toList().associate { it.name to zip.getInputStream(it).readBytes().decodeToString() }
    }

    /**
     * Creates and pushes the mission, then returns the bare file name: "$dir/capturepro-<32
     * hex>.kmz" becomes "capturepro-<32 hex>", the name that stopMission and startMission paths
     * are built from.
     */
    private fun pushedMissionName(): String {
        val path = operator.createKMZ(mission(), dir)
        operator.pushKMZFileToAircraft(path, null, null)
        TestAircraft.idle()
        return path.substringAfterLast('/').removeSuffix(".kmz")
    }

    /** The action group types of each placemark in the document, in document order. */
    private fun actionGroupTypes(xml: String) = xml.split("<Placemark>").drop(1)
        .map { p -> Regex("actionGroupType=\"(\\w+)\"").findAll(p).map { it.groupValues[1] }.toList() }

    /**
     * True once the bridge has logged exactly this line; callers clear logs first so that only a
     * later stop counts.
     */
    private fun photoStopped() = logs.contains("Stop shoot photo: null")

    /**
     * Polls every 50 ms for at most 5 seconds and returns quietly on timeout, so the assertion
     * that follows reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun createKMZWritesTemplateAndWaylinesForTheConnectedDrone() {
        val path = operator.createKMZ(mission(), dir)
        val files = entries(path)
        println("$path\n" + files.entries.joinToString("\n") { "--- ${it.key}\n${it.value}" })

        // Files are named capturepro- plus 32 lowercase hex digits, directly in the given
        // directory.
        assertTrue(path, path.matches(Regex("$dir/capturepro-[0-9a-f]{32}\\.kmz")))
        // A second call with an equal mission gives back the same path.
        assertEquals(path, operator.createKMZ(mission(), dir))
        assertEquals(setOf("wpmz/template.kml", "wpmz/waylines.wpml"), files.keys)
        val template = files.getValue("wpmz/template.kml")
        val waylines = files.getValue("wpmz/waylines.wpml")
        for (xml in listOf(template, waylines)) {
            // Splitting on the opening tag yields one more piece than there are tags, so 5 pieces
            // means 4 placemarks.
            assertEquals(4, xml.split("<Placemark>").size - 1)
            listOf(
                "<wpml:droneEnumValue>67</wpml:droneEnumValue>", // M30
                "<wpml:payloadEnumValue>52</wpml:payloadEnumValue>",
                "<wpml:takeOffSecurityHeight>45</wpml:takeOffSecurityHeight>",
            ).forEach { assertTrue(it, xml.contains(it)) }
        }
        listOf(
            "<wpml:coordinateMode>WGS84</wpml:coordinateMode>",
            "<wpml:heightMode>relativeToStartPoint</wpml:heightMode>",
            "<wpml:waypointHeadingMode>followWayline</wpml:waypointHeadingMode>",
            "<wpml:useStraightLine>1</wpml:useStraightLine>",
        ).forEach { assertTrue(it, template.contains(it)) }
        // The template keeps only each waypoint's own actions in mission order, so waypoint 2,
        // which has none, gives an empty list.
        assertEquals(
            listOf(listOf("startPhotoInterval"), listOf("stopPhotoInterval", "startPhotoDistance"), emptyList(), listOf("takePhoto")),
            actionGroupTypes(template),
        )
        // An explicitly set gimbal pitch must be serialized as the element's text.
        val pitched = mission().waypoints[0].toTemplateKML(0).copy(gimbalPitchAngle = -45.0)
        assertTrue(XML { indent = 2 }.encodeToString(TemplateKmlPlacemark.serializer(), pitched)
            .contains(">-45.0</wpml:gimbalPitchAngle>"))
        // Index 1 is the first placemark, because index 0 is the text before it; coordinates are
        // written longitude first.
        val first = waylines.split("<Placemark>")[1]
        // Expects yaw 270.4 as heading -90 and camera pitch 120 as gimbal -90, the lower end of
        // the range reported in setUp.
        listOf(
            "<coordinates>8.0,47.0</coordinates>",
            "<wpml:executeHeight>30.0</wpml:executeHeight>",
            "<wpml:waypointHeadingAngle>-90</wpml:waypointHeadingAngle>",
            "<wpml:waypointTurnDampingDist>0.2</wpml:waypointTurnDampingDist>",
            "<wpml:gimbalPitchRotateAngle>-90</wpml:gimbalPitchRotateAngle>",
        ).forEach { assertTrue(it, first.contains(it)) }
    }

    @Test
    fun createKMZBeforeAnyProductIsReportedMakesAnM300RtkMission() {
        // A new access that never gets TestAircraft.connect, disposed in finally so it cannot
        // outlive a failed assertion.
        val unconnected = DJISDKAccess().apply { setup() }
        try {
            val path = unconnected.waypointMissionOperatorInstance().createKMZ(mission(), dir)
            assertTrue(entries(path).getValue("wpmz/template.kml").contains("<wpml:droneEnumValue>60</wpml:droneEnumValue>"))
        } finally {
            unconnected.dispose()
        }
    }

    /** Each kind of action parameter is read back as the one written (start record reads as take photo: same fields). */
    @Test
    fun actionParametersReadBackAsWritten() {
        val xml = XML { indent = 2 }
        val serializer = WPActionActuatorFuncParam.serializer()
        val params = listOf(
            WPTakePhotoActionActuatorFuncParam("capturepro", 0, listOf("wide", "zoom"), 0),
            WPStopRecordActionActuatorFuncParam(0, listOf("ir")),
            WPFocusActionActuatorFuncParam(0, 1, 0.5, 0.5, 0.1, 0.1, 0),
            WPZoomActionActuatorFuncParam(0, 48),
            WPCustomDirNameActionActuatorFuncParam(0, "survey"),
            WPGimbalPitchEvenlyRotateActionActuatorFuncParam(-30f, 0),
            WPGimbalActionActuatorFuncParam("absoluteAngle", 1, -90, 0, 0, 0, 0, 0, 0, 0),
        )
        // Each value goes through the base serializer both ways, so the decoder must recover the
        // subtype from the written XML; the comparison relies on equality of the decoded values.
        assertEquals(params, params.map { xml.decodeFromString(serializer, xml.encodeToString(serializer, it)) })
    }

    @Test
    fun waylinesCarryPhotoTriggersUntilStoppedEndWithOnePhotoAndFillSpeedsFromTheStagingFallback() {
        val waylines = entries(operator.createKMZ(mission(), dir)).getValue("wpmz/waylines.wpml")
        val placemarks = waylines.split("<Placemark>").drop(1)
        // Sorted, because the order of groups within one placemark is not checked.
        val groups = actionGroupTypes(waylines).map { it.sorted() }

        // Interval shooting starts at 0 and stops at 1; distance shooting starts at 1 and repeats
        // at 2 because nothing stops it; waypoint 3 carries its own photo and no trigger; every
        // placemark sets the gimbal pitch.
        assertEquals(
            listOf(
                listOf("setGimbalPitch", "startPhotoInterval"),
                listOf("setGimbalPitch", "startPhotoDistance", "stopPhotoInterval"),
                listOf("setGimbalPitch", "startPhotoDistance"),
                listOf("setGimbalPitch", "takePhoto"),
            ),
            groups,
        )
        // 12.0 is the mission's last argument, expected as the trigger parameter in waypoint 2's
        // placemark.
        assertTrue(placemarks[2].contains("<wpml:actionTriggerParam>12.0</wpml:actionTriggerParam>"))
        // Staging speed 0 falls back to 5: the transit speed and the unset speeds before the first set one.
        assertTrue(waylines.contains("<wpml:globalTransitionalSpeed>5.0</wpml:globalTransitionalSpeed>"))
        // Speeds trace as: waypoints 0 and 1 are unset before the first set speed and take 5.0;
        // waypoint 2 sets 8.0; waypoint 3 is unset and keeps 8.0.
        assertEquals(
            listOf("5.0", "5.0", "8.0", "8.0"),
            Regex("<wpml:waypointSpeed>(.*?)<").findAll(waylines).map { it.groupValues[1] }.toList(),
        )
    }

    @Test
    fun overrideFileInExternalFilesReplacesTheWaylines() {
        val override = File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "capturepro-mission-override.wpml")
        // Any fixed text works here; the test only checks that it is copied unchanged.
        override.writeText("<kml>override</kml>")
        try {
            val files = entries(operator.createKMZ(mission(), dir))
            assertEquals("<kml>override</kml>", files["wpmz/waylines.wpml"])
            // With the override in place the template is written with an empty document.
            assertTrue(files.getValue("wpmz/template.kml").contains("<Document></Document>"))
        } finally {
            // Deleted in finally so later createKMZ calls build their waylines again.
            override.delete()
        }
    }

    @Test
    fun pushKMZFileToAircraftReportsProgressAndTheAircraftKeepsTheWaylines() {
        val path = operator.createKMZ(mission(), dir)
        val progress = mutableListOf<Double>()
        val done = mutableListOf<String?>()

        operator.pushKMZFileToAircraft(path, { progress += it }, { done += it })
        TestAircraft.idle()

        // Exactly one completion, and its error is null.
        assertEquals(listOf<String?>(null), done)
        assertEquals(100.0, progress.last(), 0.0)
        // The aircraft reports wayline 0 for the pushed mission's name.
        assertEquals(arrayListOf(0), operator.getAvailableWaylineIds(path.substringAfterLast('/').removeSuffix(".kmz")))
    }

    @Test
    fun pushOfAMissingKMZAnswersItsErrorAtOnce() {
        // The starting value tells "callback never ran" apart from a null error.
        var error: String? = "not called"
        // No idle follows: the error must already be delivered when the call returns.
        operator.pushKMZFileToAircraft("$dir/none.kmz", null) { error = it }
        assertEquals("KMZ file to upload does not exist at $dir/none.kmz", error)
    }

    @Test
    fun startPauseResumeStopReachTheAircraftAndTheListeners() {
        // Another aircraft connects: the manager's listeners are not added a second time.
        TestAircraft.connect(access, ProductType.M300_RTK)
        val name = pushedMissionName()
        val states = CopyOnWriteArrayList<WaypointMissionExecuteState>()
        val infos = mutableListOf<WaylineExecutingInfo>()
        val done = mutableListOf<String?>()
        // Listeners are added after the push and before the start, so every state of the run is
        // seen.
        operator.addWaypointMissionExecuteStateListener { states += it }
        operator.addWaylineExecutingInfoListener { infos += it }

        operator.startMission("$dir/$name.kmz", { done += it }, null)
        TestAircraft.idle()
        // Starting puts the aircraft into WAYPOINT flight mode, read back through KeyManager.
        assertEquals(FlightMode.WAYPOINT, KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeyFlightMode)))
        // Cleared so that only a stop logged by the pause can satisfy photoStopped.
        logs.clear()
        operator.pauseMission { done += it }
        assertTrue("pause (INTERRUPTED) stops photos", photoStopped())
        operator.resumeMission { done += it }
        // Cleared again so that the check after stop is not satisfied by the pause's line.
        logs.clear()
        operator.stopMission(name) { done += it }
        assertTrue("FINISHED stops photos", photoStopped())

        // One null completion each for start, pause, resume and stop.
        assertEquals(listOf<String?>(null, null, null, null), done)
        // Start gives READY then EXECUTING, pause INTERRUPTED, resume RECOVERING then EXECUTING,
        // and stop FINISHED.
        assertEquals(listOf(READY, EXECUTING, INTERRUPTED, RECOVERING, EXECUTING, FINISHED), states)
        // Exactly one executing report, for the pushed name at wayline 0 and waypoint 0.
        assertEquals(listOf(name, 0, 0), infos.single().let { listOf(it.missionFilename, it.waylineId, it.currentWaypointIndex) })
        // The stop left WAYPOINT: let the flight-mode watcher's delayed stop pass before the next test.
        Thread.sleep(2500)
    }

    @Test
    fun missionFinishedListenerTellsHowTheMissionEnded() {
        val name = pushedMissionName()
        val finished = CopyOnWriteArrayList<String?>()
        // Each run registers a new finished callback on startMission and waits for the aircraft
        // before the next step.
        fun start() {
            operator.startMission("$dir/$name.kmz", null) { finished += it }
            TestAircraft.idle()
        }
        // The same manager the operator listens to, so state updates pushed here reach it
        // directly.
        val aircraft = WaypointMissionManager.getInstance()

        start()
        operator.stopMission(name, null)
        start()
        // A FINISHED coming from the aircraft counts as a normal end and is reported as null.
        aircraft.updateExecuteState(dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState.FINISHED)
        start()
        // INTERRUPTED followed by FINISHED without a pause from the app is reported as interrupted
        // by RC.
        aircraft.updateExecuteState(dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState.INTERRUPTED)
        aircraft.updateExecuteState(dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState.FINISHED)
        start()
        // Leaving WAYPOINT mode ends the fourth run; that stop comes after a delay, so the test
        // polls for it.
        TestAircraft.report(FlightControllerKey.KeyFlightMode, FlightMode.GPS_NORMAL)
        waitFor { operator.getCurrentExecuteState() == FINISHED }

        assertEquals(
            listOf(
                "Mission interrupted by application initiated stopMission",
                null,
                "Mission interrupted by RC",
                "Flight mode change from WAYPOINT",
            ),
            finished,
        )
        assertEquals("left WAYPOINT: the mission is stopped", FINISHED, operator.getCurrentExecuteState())
    }
}
