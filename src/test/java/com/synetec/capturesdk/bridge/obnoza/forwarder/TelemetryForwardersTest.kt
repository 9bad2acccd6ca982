/*
 * Checks the telemetry forwarders. Each test registers listeners, reports SDK key values through
 * TestAircraft.report and compares the listener output, collected as strings in seen, with the
 * toString forms of the djinni types. Each test uses one access that has been set up, and @After
 * disposes it and prints the test name with what was seen. The first test shows that forwarding
 * waits for a Connected state with a product and for the component's own connection key. The other
 * tests connect through TestAircraft.connect.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.obnoza.TestAircraft.report
import com.synetec.capturesdk.bridge.obnoza.connection.DeviceDiscovery.ConnectionState.Connected
import com.synetec.capturesdk.bridge.obnoza.djinni.FlightControllerState
import com.synetec.capturesdk.bridge.utils.djinni.Stick
import com.synetec.capturesdk.bridge.utils.djinni.Sticks
import dji.sdk.keyvalue.key.AirLinkKey
import dji.sdk.keyvalue.key.BatteryKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.OcuSyncKey
import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.value.airlink.AirLinkType
import dji.sdk.keyvalue.value.airlink.FrequencyInterferenceInfo
import dji.sdk.keyvalue.value.airlink.LightbridgeAntennaRSSI
import dji.sdk.keyvalue.value.airlink.WiFiMagneticInterferenceLevel
import dji.sdk.keyvalue.value.common.Attitude
import dji.sdk.keyvalue.value.common.ComponentIndexType.AGGREGATION
import dji.sdk.keyvalue.value.common.LocationCoordinate2D
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.common.Velocity3D
import dji.sdk.keyvalue.value.flightcontroller.ControlChannelMapping
import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction
import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import dji.sdk.keyvalue.value.flightcontroller.GPSSignalLevel
import dji.sdk.keyvalue.value.flightcontroller.GoHomeState
import dji.sdk.keyvalue.value.flightcontroller.ObstacleActionType
import dji.sdk.keyvalue.value.product.ProductType
import dji.sdk.keyvalue.value.remotecontroller.BatteryInfo
import dji.sdk.keyvalue.value.remotecontroller.RCFlightModeSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelemetryForwardersTest {

    @get:Rule
    val testName = TestName()

    private val access = DJISDKAccess().apply { setup() }
    /**
     * Every listener output as a string, in arrival order.
     */
    private val seen = mutableListOf<String>()

    @After
    fun dispose() {
        println("${testName.methodName} -> $seen")
        access.dispose()
    }

    @Test
    fun listeningStartsForAConnectedAircraftOnceItsComponentIsConnected() {
        access.poseStateForwarderInstance().setCameraOrientationListener { seen += "$it" }
        // Every component connection key is reported true first, so the only thing still missing
        // is a Connected state with a usable product.
        TestAircraft.connectionKeys.forEach { report(it, true) }
        val stream = access.deviceDiscoveryInstance().connectionStateStream
        // Neither the OSMO_POCKET product nor a null product starts forwarding, so the attitude
        // reported next is not delivered.
        stream.accept(Connected(ProductType.OSMO_POCKET))
        stream.accept(Connected(null))
        report(GimbalKey.KeyGimbalAttitude, Attitude(0.0, 0.0, 0.0))
        report(GimbalKey.KeyConnection, false)
        stream.accept(Connected(ProductType.M30_SERIES))
        report(GimbalKey.KeyGimbalAttitude, Attitude(-30.0, 0.0, 90.0))
        // The gimbal is disconnected when M30_SERIES connects, so the second attitude is not
        // delivered yet either.
        assertEquals(emptyList<String>(), seen)

        // Connecting the gimbal delivers the attitude already stored. Attitude(-30, 0, 90) is
        // pitch, roll, yaw, which gives yaw 90, pitch -30 and roll 0.
        report(GimbalKey.KeyConnection, true)
        assertEquals(listOf("Orientation{mYaw=90.0,mPitch=-30.0,mRoll=0.0}"), seen)
    }

    @Test
    fun poseForwardsLocationVelocityAttitudeSatellitesAndHomeDroppingNulls() {
        TestAircraft.connect(access)
        access.poseStateForwarderInstance().apply {
            setDroneLocationListener { seen += "$it" }
            setDroneVelocityListener { seen += "$it" }
            setDroneOrientationListener { seen += "$it" }
            setNumberOfSatellitesListener { seen += "satellites $it" }
            setHomeLocationListener { seen += "home $it" }
        }
        report(FlightControllerKey.KeyAircraftLocation3D, LocationCoordinate3D(1.0, 2.0, 3.0))
        // The null location is dropped, so the list holds exactly one location entry.
        report(FlightControllerKey.KeyAircraftLocation3D, null)
        report(FlightControllerKey.KeyAircraftVelocity, Velocity3D(4.0, 5.0, 6.0))
        // Attitude(7, 8, 9) is pitch, roll, yaw, so the Orientation reads yaw 9, pitch 7, roll 8.
        report(FlightControllerKey.KeyAircraftAttitude, Attitude(7.0, 8.0, 9.0))
        report(FlightControllerKey.KeyGPSSatelliteCount, 12)
        report(FlightControllerKey.KeyHomeLocation, LocationCoordinate2D(10.0, 11.0))

        assertEquals(
            listOf(
                "GeoLocation3D{mLocation2D=GeoLocation2D{mLatitude=1.0,mLongitude=2.0},mAltitude=3.0}",
                "Velocity{mX=4.0,mY=5.0,mZ=6.0}",
                "Orientation{mYaw=9.0,mPitch=7.0,mRoll=8.0}",
                "satellites 12",
                "home GeoLocation2D{mLatitude=10.0,mLongitude=11.0}",
            ),
            seen,
        )
    }

    @Test
    fun batteryForwardsTheAggregatedDroneLevelAndTheControllerPercent() {
        TestAircraft.connect(access, ProductType.M30_SERIES)
        access.batteryStateForwarderInstance().apply {
            setDroneBatteryLevelListener { seen += "drone $it" }
            setControllerBatteryLevelListener { seen += "controller $it" }
        }
        report(BatteryKey.KeyChargeRemainingInPercent, 41)
        // For an M30, only the value at the AGGREGATION index reaches the drone listener. The
        // default-index 41 is not forwarded.
        report(BatteryKey.KeyChargeRemainingInPercent, 42, AGGREGATION)
        // The controller level is the percent carried in BatteryInfo, here 70.
        report(RemoteControllerKey.KeyBatteryInfo, BatteryInfo(70))

        assertEquals(listOf("drone 42", "controller 70"), seen)
    }

    @Test
    fun mini3AndMini3ProBatteryIsReadAtTheMainIndex() {
        // Each product gets a fresh access. The listener is cleared and the access disposed before
        // the next iteration.
        for (product in listOf(ProductType.DJI_MINI_3, ProductType.DJI_MINI_3_PRO)) {
            val mini = DJISDKAccess().apply { setup() }
            TestAircraft.connect(mini, product)
            val battery = mini.batteryStateForwarderInstance()
            battery.setDroneBatteryLevelListener { seen += "$product $it" }
            report(BatteryKey.KeyChargeRemainingInPercent, 41)
            report(BatteryKey.KeyChargeRemainingInPercent, 42, AGGREGATION)
            battery.setDroneBatteryLevelListener(null)
            mini.dispose()
        }

        // For these two products, the default-index 41 is forwarded and the aggregated 42 is not,
        // which is the reverse of the M30 case.
        assertEquals(listOf("DJI_MINI_3 41", "DJI_MINI_3_PRO 41"), seen)
    }

    @Test
    fun firmwareVersionGoesToTheLatestListenerOnly() {
        TestAircraft.connect(access)
        val forwarder = access.firmwareStateForwarderInstance()
        report(ProductKey.KeyFirmwareVersion, "01.01")
        // The version reported before any listener existed is delivered to each newly set
        // listener.
        forwarder.setDroneFirmwareVersionListener { seen += "first $it" }
        forwarder.setDroneFirmwareVersionListener { seen += "second $it" }
        // Once the listener is replaced, only the second listener receives the new version.
        report(ProductKey.KeyFirmwareVersion, "01.02")

        assertEquals(listOf("first 01.01", "second 01.01", "second 01.02"), seen)
    }

    @Test
    fun compassIsCalibratedWhileItReportsNoError() {
        TestAircraft.connect(access)
        access.calibrationStateForwarderInstance().setIsCompassCalibratedListener { seen += "$it" }
        // The listener receives the negation of KeyCompassHasError: an error of true gives false,
        // and false gives true.
        report(FlightControllerKey.KeyCompassHasError, true)
        report(FlightControllerKey.KeyCompassHasError, false)

        assertEquals(listOf("false", "true"), seen)
    }

    @Test
    fun flightStateSnapshotsGoHomeStateAndGpsLevel() {
        TestAircraft.connect(access)
        access.flightStateForwarderInstance().apply {
            setFlightControllerStateListener { seen += "$it" }
            setGoHomeExecutionStateListener { seen += "$it" }
            setGpsSignalLevelListener { seen += "$it" }
        }
        // Each report emits a fresh snapshot. The assertions only check the last snapshot after
        // the fail-safe reports.
        report(FlightControllerKey.KeyAreMotorsOn, true)
        report(FlightControllerKey.KeyIsFlying, true)
        report(FlightControllerKey.KeyObstacleActionType, ObstacleActionType.STOP)
        report(FlightControllerKey.KeyUltrasonicHasError, true)
        report(FlightControllerKey.KeyFailsafeAction, FailsafeAction.GOHOME)
        assertEquals("${FlightControllerState(true, true, true, true, true)}", seen.last())
        report(FlightControllerKey.KeyFailsafeAction, FailsafeAction.UNKNOWN)
        // The last flag follows the fail-safe action: true for GOHOME and false for UNKNOWN.
        assertEquals("${FlightControllerState(true, true, true, true, false)}", seen.last())

        report(FlightControllerKey.KeyGoHomeStatus, GoHomeState.RETURNING_TO_HOME)
        report(FlightControllerKey.KeyGPSSignalLevel, GPSSignalLevel.LEVEL_4)
        // Enum values are forwarded under their djinni names, without underscores.
        assertEquals(listOf("RETURNINGTOHOME", "SIGNALLEVEL4"), seen.takeLast(2))
    }

    @Test
    fun hardwareForwardsFlightModesButtonsAndSticks() {
        TestAircraft.connect(access)
        access.hardwareStateForwarderInstance().apply {
            setFlightModesStateListener { seen += "$it" }
            setGoHomeButtonClickedListener { seen += "go home $it" }
            setPauseButtonClickedListener { seen += "pause $it" }
            setSticksListener { seen += "$it" }
        }
        report(FlightControllerKey.KeyFlightMode, FlightMode.GPS_NORMAL)
        report(FlightControllerKey.KeyControlChannel0Mapping, ControlChannelMapping.GPS_NORMAL)
        report(FlightControllerKey.KeyControlChannel1Mapping, ControlChannelMapping.ATTITUDE_SPORT)
        report(FlightControllerKey.KeyControlChannel2Mapping, ControlChannelMapping.TRIPOD)
        // Mapping: GPS_NORMAL becomes POSITIONING, ATTITUDE_SPORT becomes SPORT and TRIPOD stays
        // TRIPOD. SWITCH_ONE selects POSITIONONE, which is valid because channel 0 holds a
        // positioning mapping.
        report(RemoteControllerKey.KeyFlightModeSwitchState, RCFlightModeSwitch.SWITCH_ONE)
        assertEquals(
            "FlightModesState{mFlightMode=POSITIONING,mSwitch0Mode=POSITIONING,mSwitch1Mode=SPORT," +
                "mSwitch2Mode=TRIPOD,mSelectedSwitch=POSITIONONE,mIsSwitchPositionValid=true}",
            seen.last(),
        )
        // Cleared so that the button assertion sees only button events. Both press and release are
        // forwarded.
        seen.clear()
        report(RemoteControllerKey.KeyGoHomeButtonDown, true)
        report(RemoteControllerKey.KeyGoHomeButtonDown, false)
        report(RemoteControllerKey.KeyPauseButtonDown, true)
        report(RemoteControllerKey.KeyPauseButtonDown, false)
        assertEquals(listOf("go home true", "go home false", "pause true", "pause false"), seen)

        // A Sticks value is emitted on each report. After all four reports it holds left (100,
        // -50) and right (0, 660), each as horizontal then vertical.
        report(RemoteControllerKey.KeyStickLeftHorizontal, 100)
        report(RemoteControllerKey.KeyStickLeftVertical, -50)
        report(RemoteControllerKey.KeyStickRightHorizontal, 0)
        report(RemoteControllerKey.KeyStickRightVertical, 660)
        assertEquals("${Sticks(Stick(100, -50), Stick(0, 660))}", seen.last())
    }

    /** Position one reads channel 0, position two channel 2 and position three channel 1, as written. */
    @Test
    fun switchPositionIsValidOnlyOnAPositioningOrFunctionChannel() {
        TestAircraft.connect(access)
        access.hardwareStateForwarderInstance().setFlightModesStateListener {
            seen += "${it.selectedSwitch} ${it.isSwitchPositionValid}"
        }
        // Channel 0 is set to positioning, channel 1 to NAVIGATION and channel 2 to sport.
        report(FlightControllerKey.KeyControlChannel0Mapping, ControlChannelMapping.GPS_NORMAL)
        report(FlightControllerKey.KeyControlChannel1Mapping, ControlChannelMapping.NAVIGATION)
        report(FlightControllerKey.KeyControlChannel2Mapping, ControlChannelMapping.ATTITUDE_SPORT)
        seen.clear()
        RCFlightModeSwitch.values().forEach { report(RemoteControllerKey.KeyFlightModeSwitchState, it) }
        // A mapping that changes under the selected position changes its validity.
        report(FlightControllerKey.KeyControlChannel1Mapping, ControlChannelMapping.ATTITUDE_SPORT)

        // Position one reads channel 0 and is valid. Position two reads channel 2, which is sport,
        // and is invalid. Position three reads channel 1, NAVIGATION, and is valid until that
        // channel changes to sport.
        assertEquals(listOf("POSITIONONE true", "POSITIONTWO false", "POSITIONTHREE true", "POSITIONTHREE false"), seen)
    }

    @Test
    fun airLinkForwardsQualitiesAndTheValuesOfTheReportedLinkType() {
        TestAircraft.connect(access)
        // The link type starts as null, so values that depend on the link type are not forwarded
        // until a type is reported.
        report(AirLinkKey.KeyAirLinkType, null)
        access.airlinkStateForwarderInstance().apply {
            setAirLinkDownlinkQualityListener { seen += "down $it" }
            setAirLinkUplinkQualityListener { seen += "up $it" }
            setWiFiMagneticInterferenceLevelListener { seen += "$it" }
            setLightBridgeRemoteControllerAntennaRssiListener { seen += "rc $it" }
            setLightBridgeAircraftAntennaRssiListener { seen += "aircraft $it" }
            setLightBridgeChannelInterferenceListener { seen += "$it" }
            setOcuSyncDownlinkQualityListener { seen += "ocusync down $it" }
            setOcuSyncUplinkQualityListener { seen += "ocusync up $it" }
        }
        report(AirLinkKey.KeyDownLinkQuality, 80)
        report(AirLinkKey.KeyUpLinkQuality, 90)
        // LOW arrives before the link type is WIFI and is dropped. HIGH_PLUS arrives after it and
        // is forwarded as the HIGH level.
        report(AirLinkKey.KeyWiFiMagneticInterferenceLevel, WiFiMagneticInterferenceLevel.LOW)
        report(AirLinkKey.KeyAirLinkType, AirLinkType.WIFI)
        report(AirLinkKey.KeyWiFiMagneticInterferenceLevel, WiFiMagneticInterferenceLevel.HIGH_PLUS)
        report(AirLinkKey.KeyAirLinkType, AirLinkType.LIGHT_BRIDGE)
        // Under LIGHT_BRIDGE, both antenna RSSI pairs and the interference list are forwarded.
        // Each FrequencyInterferenceInfo becomes a LightBridgeChannelInterference with from, to
        // and power.
        report(AirLinkKey.KeyRcAntennaRssi, LightbridgeAntennaRSSI(-60, -62))
        report(AirLinkKey.KeyAircraftAntennaRssi, LightbridgeAntennaRSSI(-70, -72))
        report(AirLinkKey.KeyFrequencyInterference, listOf(FrequencyInterferenceInfo(2400.0, 2410.0, -90)))
        report(AirLinkKey.KeyAirLinkType, AirLinkType.OCU_SYNC)
        // Under OCU_SYNC, the OcuSync qualities are forwarded. The general down and up qualities
        // at the start came through even though no link type was set.
        report(OcuSyncKey.KeyDownLinkQuality, 3)
        report(OcuSyncKey.KeyUpLinkQuality, 4)

        assertEquals(
            listOf(
                "down 80",
                "up 90",
                "WIFIMAGNETICINTERFERENCELEVELHIGH",
                "rc LightBridgeAntennaRssi{mAntenna1=-60,mAntenna2=-62}",
                "aircraft LightBridgeAntennaRssi{mAntenna1=-70,mAntenna2=-72}",
                "[LightBridgeChannelInterference{mFrequencyFrom=2400.0,mFrequencyTo=2410.0,mPower=-90}]",
                "ocusync down 3",
                "ocusync up 4",
            ),
            seen,
        )
    }
}
