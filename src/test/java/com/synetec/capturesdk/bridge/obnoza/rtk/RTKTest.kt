/*
 * Tests the RTK object from rtkInstance on a connected M30-series aircraft, as the core reaches
 * it. Key reports from TestAircraft and system and location updates through RTKCenter are merged
 * into RTKState values, which the state callback collects and the tests read from the last one.
 * The tests also cover command answers, per-constellation receiver counts, availability by drone
 * type and dongle, and how location updates with null parts are merged.
 */
package com.synetec.capturesdk.bridge.obnoza.rtk

import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.obnoza.djinni.PositioningSolution
import com.synetec.capturesdk.bridge.obnoza.djinni.RTKState
import com.synetec.capturesdk.bridge.obnoza.djinni.ReferenceStationSource
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.RtkMobileStationKey
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.flightcontroller.DroneType
import dji.sdk.keyvalue.value.rtkmobilestation.GNSSType
import dji.sdk.keyvalue.value.rtkmobilestation.RTKLocation
import dji.sdk.keyvalue.value.rtkmobilestation.RTKPositioningSolution
import dji.sdk.keyvalue.value.rtkmobilestation.RTKReceiverInfo
import dji.sdk.keyvalue.value.rtkmobilestation.RTKTakeoffAltitudeInfo
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.aircraft.rtk.RTKHeading
import dji.v5.manager.aircraft.rtk.RTKLocationInfo
import dji.v5.manager.aircraft.rtk.RTKSatelliteInfo
import dji.v5.manager.aircraft.rtk.RTKSystemState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RTKTest {

    /**
     * The test expects the first coordinate as the mobile-station location, the second as the
     * base-station location and 0.2 as the longitude deviation.
     */
    private val fix = RTKLocation(
        RTKPositioningSolution.FIXED_POINT, LocationCoordinate3D(47.1, 8.5, 400.0),
        LocationCoordinate3D(47.2, 8.6, 390.0), 0.1, 0.2, 0.3,
    )
    /**
     * A heading of 90, a fused location at altitude 410 and a fused heading of 91.
     */
    private val fullInfo = RTKLocationInfo(fix, RTKHeading(90.0), LocationCoordinate3D(47.3, 8.7, 410.0), 91.0)

    /** The core's way in: DJISDKAccess, a connected M30, rtkInstance() with a state callback. */
    private fun withRtk(block: (RTK, List<RTKState>) -> Unit) {
        // The drone type is reported before rtkInstance is called; the rtk is disposed before the
        // access.
        val access = DJISDKAccess()
        access.setup()
        TestAircraft.connect(access)
        TestAircraft.report(FlightControllerKey.KeyDroneType, DroneType.M30_SERIES)
        val rtk = access.rtkInstance()
        val states = mutableListOf<RTKState>()
        // Every state pushed to the callback is kept, and tests read the last one.
        rtk.setStateCallback { states += it }
        block(rtk, states)
        rtk.dispose()
        access.dispose()
    }

    @Test
    fun rtkJob() = withRtk { rtk, states ->
        TestAircraft.report(RtkMobileStationKey.KeyIsRTKBeingUsed, true)
        TestAircraft.report(RtkMobileStationKey.KeyRTKTakeoffAltitudeInfo, RTKTakeoffAltitudeInfo(true, 12.5))
        TestAircraft.report(RtkMobileStationKey.KeyRTKLocation, fix)
        TestAircraft.report(RtkMobileStationKey.KeyRTKSatelliteCount, 21)
        val receivers = { count: Int -> listOf(RTKReceiverInfo(GNSSType.GPS, count)) }
        // Receiver 1, receiver 2 and the base station each see GPS only, with 9, 7 and 5
        // satellites.
        RTKCenter.getInstance().updateSystemState(RTKSystemState(true, RTKSatelliteInfo(receivers(9), receivers(7), receivers(5))))
        RTKCenter.getInstance().updateLocationInfo(fullInfo)

        with(states.last()) {
            // The state carries doubles as floats: takeoff altitude 12.5, heading 90.0, fused
            // altitude 410.0 and fused heading 91.0 all come back as floats.
            assertEquals(
                listOf(true, true, 12.5f, 0.2f, 21, 9, 7, 5, PositioningSolution.FIXEDPOINT, 47.1, 8.6, 90f, 410f, 91f),
                listOf(isRTKBeingUsed, isTakeoffAltitudeRecorded, takeoffAltitude, mobileStationStandardDeviation.stdLongitude,
                    satelliteCount, station1SatelliteCount, station2SatelliteCount, baseStationReceiverGPSInfo.satelliteCount,
                    positioningSolution, mobileStationLocation.latitude, baseStationLocation.longitude, heading,
                    fusionMobileStationAltitude, fusionHeading),
            )
        }
        val answers = mutableListOf<Any?>()
        rtk.setReferenceStationSource(ReferenceStationSource.CUSTOMNETWORKSERVICE) { answers += it }
        rtk.setRTKEnabled(true) { answers += it }
        rtk.isRTKEnabled { answers += it }
        rtk.setRTKMaintainPositioningAccuracyModeEnabled(true) { answers += it }
        rtk.getMaintainPositioningAccuracyModeEnabled { answers += it }
        rtk.startSearchBaseStation { answers += it }
        rtk.connectToBaseStation(1L) { answers += it }
        // Setters answer null, the two getters answer true, base-station search answers "Not
        // supported" and connecting answers "Not implemented".
        assertEquals(listOf(null, null, true, null, true, "Not supported", "Not implemented"), answers)
        assertEquals(listOf(true, true), listOf(rtk.isAvailable, rtk.isConnected))
    }

    /** Receiver 1 and the base see all four constellations; receiver 2 lacks GLONASS and Galileo. */
    @Test
    fun eachConstellationReadsItsOwnReceiverEntry() = withRtk { _, states ->
        val all = listOf(RTKReceiverInfo(GNSSType.GPS, 12), RTKReceiverInfo(GNSSType.BEIDOU, 9),
            RTKReceiverInfo(GNSSType.GLONASS, 7), RTKReceiverInfo(GNSSType.GALILEO, 5))
        // Receiver 2 gets only GPS and BeiDou, and the base gets the list reversed, so each count
        // must be found by constellation type, not by position.
        RTKCenter.getInstance().updateSystemState(RTKSystemState(true, RTKSatelliteInfo(all, all.take(2), all.reversed())))

        with(states.last()) {
            val seen = listOf(mobileStationReceiver1GPSInfo, mobileStationReceiver1BeiDouInfo, mobileStationReceiver1GLONASSInfo,
                mobileStationReceiver1GalileoInfo, mobileStationReceiver2BeiDouInfo, mobileStationReceiver2GLONASSInfo,
                baseStationReceiverGPSInfo, baseStationReceiverGalileoInfo).map { it.isConstellationSupported to it.satelliteCount }
            // Receiver 2 BeiDou reads 9 and GLONASS reads unsupported with 0; the base reads GPS
            // 12 and Galileo 5 despite the reversed order.
            assertEquals(listOf(true to 12, true to 9, true to 7, true to 5, true to 9, false to 0, true to 12, true to 5), seen)
        }
    }

    @Test
    fun availabilityFollowsDroneTypeAndDongle() = withRtk { rtk, _ ->
        fun available(type: DroneType, dongle: Boolean): Boolean {
            // Both keys are reported before isAvailable is read, so each call sees its own drone
            // type and dongle state.
            TestAircraft.report(FlightControllerKey.KeyDroneType, type)
            TestAircraft.report(RtkMobileStationKey.KeyIsRTKDongleConnect, dongle)
            return rtk.isAvailable
        }
        // The Mavic 3 Enterprise needs the dongle, the M300 RTK is available without one, and an
        // unknown type is not available even with one.
        assertEquals(
            listOf(true, false, true, false),
            listOf(
                available(DroneType.DJI_MAVIC_3_ENTERPRISE_SERIES, true),
                available(DroneType.DJI_MAVIC_3_ENTERPRISE_SERIES, false),
                available(DroneType.M300_RTK, false),
                available(DroneType.UNKNOWN, true),
            ),
        )
    }

    @Test
    fun nullLocationPartsKeepTheirLastValues() = withRtk { _, states ->
        RTKCenter.getInstance().updateLocationInfo(fullInfo)
        // An update whose parts are all null leaves the previous state unchanged.
        RTKCenter.getInstance().updateLocationInfo(RTKLocationInfo(null, null, null, null))
        with(states.last()) {
            // Mobile latitude 47.1, heading 90, fused longitude 8.7 and fused heading 91 all
            // survive from the full update.
            assertEquals(listOf(47.1, 90f, 8.7, 91f), listOf(mobileStationLocation.latitude, heading, fusionMobileStationLocation.longitude, fusionHeading))
        }
        // A heading part without a heading clears it.
        RTKCenter.getInstance().updateLocationInfo(RTKLocationInfo(null, RTKHeading(null), null, null))
        // Heading becomes null, while the other parts still keep their earlier values.
        assertNull(states.last().heading)
    }
}
