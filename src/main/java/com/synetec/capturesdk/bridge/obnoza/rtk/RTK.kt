package com.synetec.capturesdk.bridge.obnoza.rtk

import com.synetec.capturesdk.bridge.obnoza.djinni.LocationStandardDeviation
import com.synetec.capturesdk.bridge.obnoza.djinni.PositioningSolution
import com.synetec.capturesdk.bridge.obnoza.djinni.RTKState
import com.synetec.capturesdk.bridge.obnoza.djinni.RTKStateCallback
import com.synetec.capturesdk.bridge.obnoza.djinni.ReceiverInfo
import com.synetec.capturesdk.bridge.obnoza.djinni.ReferenceStationSource
import com.synetec.capturesdk.djinni.GeoLocation2D
import com.synetec.capturesdk.djinni.GeoLocation3D

import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.flightcontroller.DroneType
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.sdk.keyvalue.value.rtkmobilestation.GNSSType
import dji.sdk.keyvalue.value.rtkmobilestation.RTKLocation
import dji.sdk.keyvalue.value.rtkmobilestation.RTKPositioningSolution
import dji.sdk.keyvalue.value.rtkmobilestation.RTKReceiverInfo

/** Whether the RTK dongle is connected */
var isRtkDongleConnected: Boolean = true

/** Callback receiving RTK state updates */
var rtkStateCallback: RTKStateCallback? = null

/** The drone type that we are connected to */
var droneType: DroneType = DroneType.UNKNOWN

/**
 * Convert from the djinni [ReferenceStationSource] to the DJI [RTKReferenceStationSource].
 */
private fun ReferenceStationSource.toDji() = when (this) {
  // This when has no else, so a new djinni source must be mapped here before it compiles.
  // CHINANETWORKRTK is the one source whose DJI name differs, mapping to QX_NETWORK_SERVICE.
  ReferenceStationSource.NONE -> RTKReferenceStationSource.NONE
  ReferenceStationSource.BASESTATION -> RTKReferenceStationSource.BASE_STATION
  ReferenceStationSource.CUSTOMNETWORKSERVICE -> RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE
  ReferenceStationSource.CHINANETWORKRTK -> RTKReferenceStationSource.QX_NETWORK_SERVICE
  ReferenceStationSource.UNKNOWN -> RTKReferenceStationSource.UNKNOWN
}

/**
 * Convert from [MutableRtkState] to the djinni [RTKState]
 */
fun MutableRtkState.toDji() =
  RTKState(
    isRtkBeingUsed,
    station1SatelliteCount,
    station2SatelliteCount,
    isTakeoffAltitudeRecorded,
    takeoffAltitude,
    satelliteCount,
    ellipsoidHeight,
    aircraftAltitude,
    positioningSolution,
    error,
    heading,
    headingSolution,
    mobileStationLocation,
    mobileStationAltitude,
    mobileStationStandardDeviation,
    fusionMobileStationLocation,
    fusionMobileStationAltitude,
    fusionHeading,
    baseStationLocation,
    baseStationAltitude,
    mobileStationReceiver1GPSInfo,
    mobileStationReceiver1BeiDouInfo,
    mobileStationReceiver1GLONASSInfo,
    mobileStationReceiver1GalileoInfo,
    mobileStationReceiver2GPSInfo,
    mobileStationReceiver2BeiDouInfo,
    mobileStationReceiver2GLONASSInfo,
    mobileStationReceiver2GalileoInfo,
    baseStationReceiverGPSInfo,
    baseStationReceiverBeiDouInfo,
    baseStationReceiverGLONASSInfo,
    baseStationReceiverGalileoInfo,
  )

/**
 * Convert from an [RTKLocation] to a [LocationStandardDeviation]
 */
internal fun RTKLocation.toLocationStandardDeviation() = LocationStandardDeviation(
  this.stdLatitude.toFloat(),
  this.stdLongitude.toFloat(),
  this.stdAltitude.toFloat(),
)

/**
 * Convert from a DJI [RTKPositioningSolution] to a bridge [PositioningSolution]
 */
internal fun RTKPositioningSolution.toBridge() = when(this) {
  // This when has no else, so a new DJI solution constant stops compilation until it is mapped.
  RTKPositioningSolution.NONE -> PositioningSolution.NONE
  RTKPositioningSolution.SINGLE_POINT -> PositioningSolution.SINGLEPOINT
  RTKPositioningSolution.FLOAT -> PositioningSolution.FLOAT
  RTKPositioningSolution.FIXED_POINT -> PositioningSolution.FIXEDPOINT
  RTKPositioningSolution.UNKNOWN -> PositioningSolution.UNKNOWN
}

/**
 * Latitude and longitude are nested into a GeoLocation2D and altitude is passed on as is, with no
 * unit or datum conversion.
 */
internal fun LocationCoordinate3D.toGeoLocation3D() = GeoLocation3D(
  GeoLocation2D(
    this.latitude,
    this.longitude),
  this.altitude
)

/**
 * Convert from a DJI [RTKReceiverInfo] to a bridge [ReceiverInfo]
 *
 * The bridge keeps whether the receiver type matches [matchingType] and the count.
 */
internal fun RTKReceiverInfo.toReceiverInfo(matchingType: GNSSType) = ReceiverInfo(
  this.type == matchingType,
  this.count
)
