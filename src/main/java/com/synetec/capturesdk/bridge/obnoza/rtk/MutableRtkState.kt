/*
 * Holds one snapshot of RTK receiver state as a single mutable record. It covers usage and
 * takeoff-altitude flags, satellite counts, positioning and heading solutions, mobile, fusion and
 * base station positions, and per-constellation receiver info for two mobile receivers and one
 * base receiver. Every property is a var with no default, so a caller must supply all values at
 * construction and may then reassign fields in place.
 */
package com.synetec.capturesdk.bridge.obnoza.rtk

import com.synetec.capturesdk.bridge.obnoza.djinni.HeadingSolution
import com.synetec.capturesdk.bridge.obnoza.djinni.LocationStandardDeviation
import com.synetec.capturesdk.bridge.obnoza.djinni.PositioningSolution
import com.synetec.capturesdk.bridge.obnoza.djinni.ReceiverInfo
import com.synetec.capturesdk.djinni.GeoLocation2D

/**
 * The data class builds equals, hashCode, toString and copy from all properties, so reassigning a
 * field changes the hash of an instance already stored in a hash-based collection. A copy keeps
 * its own fields when the original is later reassigned. Only satelliteCount, error and heading
 * accept null; every other field always holds a value.
 */
@Suppress("LongParameterList")
internal data class MutableRtkState(
    var isRtkBeingUsed: Boolean,
    var station1SatelliteCount: Int,
    var station2SatelliteCount: Int,
    var isTakeoffAltitudeRecorded: Boolean,
    var takeoffAltitude: Float,
    var satelliteCount: Int?,
    var ellipsoidHeight: Float,
    var aircraftAltitude: Float,
    var positioningSolution: PositioningSolution,
    var error: String?,
    var heading: Float?,
    var headingSolution: HeadingSolution,
    var mobileStationLocation: GeoLocation2D,
    var mobileStationAltitude: Float,
    var mobileStationStandardDeviation: LocationStandardDeviation,
    var fusionMobileStationLocation: GeoLocation2D,
    var fusionMobileStationAltitude: Float,
    var fusionHeading: Float,
    var baseStationLocation: GeoLocation2D,
    var baseStationAltitude: Float,
    var mobileStationReceiver1GPSInfo: ReceiverInfo,
    var mobileStationReceiver1BeiDouInfo: ReceiverInfo,
    var mobileStationReceiver1GLONASSInfo: ReceiverInfo,
    var mobileStationReceiver1GalileoInfo: ReceiverInfo,
    var mobileStationReceiver2GPSInfo: ReceiverInfo,
    var mobileStationReceiver2BeiDouInfo: ReceiverInfo,
    var mobileStationReceiver2GLONASSInfo: ReceiverInfo,
    var mobileStationReceiver2GalileoInfo: ReceiverInfo,
    var baseStationReceiverGPSInfo: ReceiverInfo,
    var baseStationReceiverBeiDouInfo: ReceiverInfo,
    var baseStationReceiverGLONASSInfo: ReceiverInfo,
    var baseStationReceiverGalileoInfo: ReceiverInfo
)
