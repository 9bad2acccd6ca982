/*
 * Robolectric tests of the camera command sender that DJISDKAccess provides, driven entirely
 * through the KeyManager. Reports put key values in the way the aircraft would, and commands are
 * checked by reading keys back with create().get(). The tests cover command completions and
 * getters, the video source chosen when a camera connects, cycling through the source range, and
 * the error text that commands answer while the flight controller is disconnected. Each test
 * builds and sets up its own access and disposes of it afterwards.
 */
package com.synetec.capturesdk.bridge.obnoza.camera

import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.obnoza.TestAircraft.report
import com.synetec.capturesdk.bridge.obnoza.djinni.ExposureMode
import com.synetec.capturesdk.bridge.obnoza.djinni.ISO
import com.synetec.capturesdk.djinni.VideoStreamSourceType
import com.synetec.capturesdk.djinni.WhiteBalanceMode
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.value.camera.CameraFocusMode
import dji.sdk.keyvalue.value.camera.CameraHybridZoomSpec
import dji.sdk.keyvalue.value.camera.CameraISO
import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType.RGB_CAMERA
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType.WIDE_CAMERA
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType.ZOOM_CAMERA
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType.INFRARED_CAMERA
import dji.sdk.keyvalue.value.camera.CameraWatermarkSettings
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceInfo
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceMode
import dji.sdk.keyvalue.value.camera.PhotoSize
import dji.sdk.keyvalue.value.common.DoubleMinMax
import dji.sdk.keyvalue.value.gimbal.GimbalAttitudeRange
import dji.v5.et.create
import dji.v5.et.get
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraCommandSender5Test {

    private val access = DJISDKAccess().apply { setup() }
    private val sender = access.cameraCommandSenderInstance()

    @After
    fun dispose() = access.dispose()

    /** The camera reports its type and source range, then (re)connects; answers the source it was set to. */
    private fun connectCamera(type: CameraType, vararg range: CameraVideoStreamSourceType): CameraVideoStreamSourceType? {
        report(FlightControllerKey.KeyConnection, true)
        report(CameraKey.KeyCameraType, type)
        report(CameraKey.KeyCameraVideoStreamSourceRange, range.toList())
        // Watermarks are reported as all on so that the test can see the connection switch them
        // off.
        report(CameraKey.KeyCameraWatermarkSettings, CameraWatermarkSettings(true, true, true))
        TestAircraft.connect(access)
        // Reads the source after connecting, so the value returned is whatever the sender chose.
        return CameraKey.KeyCameraVideoStreamSource.create().get()
    }

    @Test
    fun cameraCommandsJob() {
        // Commands need a connected aircraft, as refusedCommandsAnswerTheErrorDescription shows.
        TestAircraft.connect(access)
        val answers = mutableListOf<String?>()
        // Each completion appends its error text; null means success, giving the six leading nulls
        // below.
        sender.setISO(ISO.ISO_400) { answers += it }
        sender.setWhiteBalanceWithMode(WhiteBalanceMode.CLOUDY) { answers += it }
        sender.startShootPhoto { answers += it }
        sender.stopRecordVideo { answers += it }
        sender.setCameraPitch(-30f) { answers += it }
        sender.resetCameraYaw { answers += it }
        assertEquals(CameraISO.ISO_400, CameraKey.KeyISO.create().get())
        // CLOUDY arrives at the key paired with 0 as its second value.
        assertEquals(CameraWhiteBalanceInfo(CameraWhiteBalanceMode.CLOUDY, 0), CameraKey.KeyWhiteBalance.create().get())

        report(CameraKey.KeyCameraFocusMode, CameraFocusMode.AF)
        report(CameraKey.KeyCameraHybridZoomSpec, CameraHybridZoomSpec(168, 24, 56, 2))
        // The getter maps the reported AF to FocusMode AUTO.
        sender.getFocusMode({ answers += "focus $it" }, null)
        // With CameraHybridZoomSpec(168, 24, 56, 2), the expected "zoom 168-24" shows the first
        // value read as the maximum and the second as the minimum hybrid focal length.
        sender.getHybridZoomSpecWithCompletion({ answers += "zoom ${it.maxHybridFocalLength}-${it.minHybridFocalLength}" }, null)
        // Setting the listener first answers the current connection (true); the report on the next
        // line then gives false.
        sender.setGimbalConnectionListener { answers += "gimbal $it" }
        report(GimbalKey.KeyConnection, false)
        println("[test] camera command answers: $answers")
        assertEquals(listOf(null, null, null, null, null, null, "focus AUTO", "zoom 168-24", "gimbal true", "gimbal false"), answers)

        report(CameraKey.KeyCameraHybridZoomSupported, true)
        report(GimbalKey.KeyGimbalAttitudeRange, GimbalAttitudeRange(DoubleMinMax(-90.0, 35.0)))
        assertTrue(sender.isHybridZoomSupported)
        // The pitch range reported as (-90, 35) comes back with -90 as min and 35 as max.
        assertEquals("-90.0/35.0", sender.gimbalPitchMinMaxLimits.let { "${it.minValue}/${it.maxValue}" })
    }

    @Test
    fun cameraConnectionPicksWideThenRgbElseDefaultAndSetsWatermarkAndPhotoSize() {
        // WIDE_CAMERA is listed last yet chosen, so the pick follows a preference order, not the
        // order of the range.
        assertEquals(WIDE_CAMERA, connectCamera(CameraType.M3E, ZOOM_CAMERA, RGB_CAMERA, WIDE_CAMERA))
        assertEquals(CameraWatermarkSettings(false, false, false), CameraKey.KeyCameraWatermarkSettings.create().get())
        // An M3E connection sets the large photo size.
        assertEquals(PhotoSize.SIZE_LARGE, CameraKey.KeyPhotoSize.create().get())
        // Without a wide lens RGB is chosen, and an M30 gets the default photo size.
        assertEquals(RGB_CAMERA, connectCamera(CameraType.M30, ZOOM_CAMERA, RGB_CAMERA))
        assertEquals(PhotoSize.SIZE_DEFAULT, CameraKey.KeyPhotoSize.create().get())
        // With neither wide nor RGB in the range, the default camera is chosen.
        assertEquals(CameraVideoStreamSourceType.DEFAULT_CAMERA, connectCamera(CameraType.M30, ZOOM_CAMERA))
    }

    @Test
    fun cycleVideoStreamSourceWrapsRound() {
        connectCamera(CameraType.M30T, WIDE_CAMERA, ZOOM_CAMERA, INFRARED_CAMERA)
        // The range is mapped to VideoStreamSourceType in the order it was reported.
        assertEquals(listOf(VideoStreamSourceType.WIDE, VideoStreamSourceType.ZOOM, VideoStreamSourceType.INFRARED), sender.videoStreamSourceRange)

        // Starting from WIDE, picked on connection, each cycle moves to the next entry of the
        // range.
        val cycled = (1..3).map {
            sender.cycleVideoStreamSource(null)
            CameraKey.KeyCameraVideoStreamSource.create().get()
        }
        // The third cycle goes past INFRARED, the last entry, and wraps back to WIDE, the first.
        assertEquals(listOf(ZOOM_CAMERA, INFRARED_CAMERA, WIDE_CAMERA), cycled)

        // An empty range has nothing to cycle to: nothing is sent.
        connectCamera(CameraType.M30T)
        sender.cycleVideoStreamSource(null)
        // DEFAULT_CAMERA is what the connection chose for the empty range, and cycling leaves it
        // unchanged.
        assertEquals(CameraVideoStreamSourceType.DEFAULT_CAMERA, CameraKey.KeyCameraVideoStreamSource.create().get())
    }

    @Test
    fun refusedCommandsAnswerTheErrorDescription() {
        TestAircraft.connect(access)
        // The disconnect comes after connect, so each command below is refused at once.
        report(FlightControllerKey.KeyConnection, false)
        val answers = mutableListOf<String?>()
        sender.setExposureMode(ExposureMode.MANUAL) { answers += it }
        sender.resetCameraYaw { answers += it }
        sender.setCameraPitch(10f) { answers += it }
        // Reconnecting adds no answers: exactly the three refusals remain.
        report(FlightControllerKey.KeyConnection, true)
        println("[test] refused answers: $answers")
        // Each refusal answers the same error text instead of null.
        assertEquals(List(3) { "The aircraft is not connected" }, answers)
    }
}
