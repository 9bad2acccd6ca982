/*
 * Robolectric tests of CameraStateForwarder. The aircraft's key reports flow in through the
 * KeyManager and out as the listener values the forwarder gives. A fresh access is set up and
 * connected before each test, and the forwarder is built afterwards, alone on the shared
 * MediaManager. The tests check how key values map to the forwarder's own types, how media dates
 * become Unix seconds, how the focus mode and focus status are merged, and that only the current
 * storage is forwarded.
 */
package com.synetec.capturesdk.bridge.obnoza.camera

import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.obnoza.TestAircraft.report
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusState
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusStatus
import com.synetec.capturesdk.bridge.obnoza.djinni.StorageLocation
import com.synetec.capturesdk.bridge.obnoza.forwarder.CameraStateForwarder
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.value.camera.CameraExposureCompensation
import dji.sdk.keyvalue.value.camera.CameraFocusMode
import dji.sdk.keyvalue.value.camera.CameraFocusState
import dji.sdk.keyvalue.value.camera.CameraStorageInfo
import dji.sdk.keyvalue.value.camera.CameraStorageInfos
import dji.sdk.keyvalue.value.camera.CameraStorageLocation
import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceInfo
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceMode
import dji.sdk.keyvalue.value.camera.GeneratedMediaFileInfo
import dji.sdk.keyvalue.value.camera.SDCardLoadState
import dji.sdk.keyvalue.value.common.DateTime
import dji.v5.manager.datacenter.media.MediaManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CameraStateForwarderTest {

    /**
     * Each test instance gets its own access, disposed after the test.
     */
    private val access = DJISDKAccess().apply { setup() }
    private lateinit var forwarder: CameraStateForwarder

    @Before
    fun connect() {
        TestAircraft.connect(access)
        // Each CameraStateForwarder connected earlier in this JVM keeps its list-state listener on the
        // one MediaManager, and the first takes every pulled list: this test's forwarder starts alone
        // (built after the connection, it reads the connected camera from the relay).
        val listeners = MediaManager::class.java.getDeclaredField("stateListeners").apply { isAccessible = true }
        (listeners.get(MediaManager.getInstance()) as MutableList<*>).clear()
        // Built after the listener list is cleared, so this forwarder is the one that takes pulled
        // media lists.
        forwarder = access.cameraStateForwarderInstance()
    }

    @After
    fun dispose() = access.dispose()

    @Test
    fun cameraStateJob() {
        val seen = mutableListOf<String>()
        // Its second listener gets the drone model, expected here as DJIMAVIC3E.
        access.createConnectionStateForwarder().setListeners({}, { seen += "drone ${it.model}" })
        forwarder.setCameraModelListener { seen += "camera $it" }
        forwarder.setWhiteBalanceStateListener { seen += "wb $it" }
        forwarder.setExposureCompensationStateListener { seen += "ev $it" }
        forwarder.setVideoStreamSourceListener { seen += "source $it" }
        forwarder.setSystemStateListener { seen += "recording ${it.isRecording}" }
        // Drops whatever the listeners received while being set, so only answers to the reports
        // below are compared.
        seen.clear()

        // The mappings are checked below: M3E gives M3ECAMERA, POS_1P0EV gives P_1_0 and
        // ZOOM_CAMERA gives ZOOM.
        report(CameraKey.KeyCameraType, CameraType.M3E)
        report(CameraKey.KeyWhiteBalance, CameraWhiteBalanceInfo(CameraWhiteBalanceMode.SUNNY, 0))
        report(CameraKey.KeyExposureCompensation, CameraExposureCompensation.POS_1P0EV)
        report(CameraKey.KeyCameraVideoStreamSource, CameraVideoStreamSourceType.ZOOM_CAMERA)
        report(CameraKey.KeyIsRecording, true)
        println("[test] camera state: $seen")
        // The expected order follows the order of the reports, with the drone model first.
        assertEquals(
            listOf("drone DJIMAVIC3E", "camera M3ECAMERA", "wb SUNNY", "ev P_1_0", "source ZOOM", "recording true"),
            seen,
        )
    }

    /** Each photo's date is read in the device's time zone (Zurich: summer UTC+2, winter UTC+1) as Unix seconds. */
    @Test
    fun photosReportedByTheCameraReachTheNewMediaListenerWithTheirCreationTimes() {
        val files = mutableListOf<String>()
        // timeCreated is compared as Unix seconds in the string.
        forwarder.setNewMediaGeneratedListener { files += "${it.fileName} ${it.timeCreated}" }
        val zone = TimeZone.getDefault()
        // Fixing the default zone makes the expected seconds independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Zurich"))
        try {
            listOf("DJI_0042.JPG" to DateTime(2026, 7, 1, 12, 0, 0), "DJI_0043.JPG" to DateTime(2026, 12, 16, 9, 30, 15)).forEach { (name, date) ->
                val index = MediaManager.getInstance().addMediaFile(name, date)
                // The index returned by addMediaFile is what the reported file info refers to.
                report(CameraKey.KeyNewlyGeneratedMediaFile, GeneratedMediaFileInfo(index))
            }
        } finally {
            // Restored in finally so later tests keep the original zone even if a report throws.
            TimeZone.setDefault(zone)
        }
        // Earlier tests' forwarders still listen to the key, and each of them pulls the file again.
        println("[test] new media: ${files.distinct()} (pulled ${files.size}x)")
        // Worked offsets: the first photo's local 12:00 at UTC+2 is 10:00 UTC, and the second's
        // local 09:30:15 at UTC+1 is 08:30:15 UTC.
        assertEquals(listOf("DJI_0042.JPG 1782900000", "DJI_0043.JPG 1797409815"), files.distinct())
    }

    @Test
    fun eachFocusKeyKeepsTheOtherHalf() {
        val states = mutableListOf<FocusState>()
        // Each report of either focus key gives a full FocusState, combining it with the last
        // value of the other key.
        forwarder.setFocusStateListener { states += it }

        report(CameraKey.KeyCameraFocusMode, CameraFocusMode.MANUAL)
        report(CameraKey.KeyCameraFocusState, CameraFocusState.FOCUSING)
        // MANUAL from the earlier mode report is kept alongside the new FOCUSING status.
        assertEquals(FocusState(FocusStatus.FOCUSING, FocusMode.MANUAL), states.last())
        report(CameraKey.KeyCameraFocusMode, CameraFocusMode.AF)
        // The new AF mode maps to AUTO, and FOCUSING stays from the previous report.
        assertEquals(FocusState(FocusStatus.FOCUSING, FocusMode.AUTO), states.last())
    }

    @Test
    fun onlyTheCurrentStorageIsForwarded() {
        val locations = mutableListOf<StorageLocation>()
        forwarder.setStorageStateListener { locations += it.location }

        val internal = CameraStorageInfo(CameraStorageLocation.INTERNAL, SDCardLoadState.INSERTED, 64, 60, 900)
        val sdCard = CameraStorageInfo(CameraStorageLocation.SDCARD, SDCardLoadState.INSERTED, 128, 100, 2000)
        // The report lists two storages and names SDCARD as the current one.
        report(CameraKey.KeyCameraStorageInfos, CameraStorageInfos(CameraStorageLocation.SDCARD, listOf(internal, sdCard)))
        // A single entry: the INTERNAL storage in the same report is not forwarded.
        assertEquals(listOf(StorageLocation.SDCARD), locations)
    }
}
