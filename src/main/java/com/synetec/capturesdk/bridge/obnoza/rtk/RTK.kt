/*
 * Bridges the aircraft's RTK module to the djinni RTK interface by keeping one mutable snapshot of
 * RTK readings and publishing a fresh RTKState copy of it to the registered state callback after
 * every change. The snapshot is fed from two sources: single DJI keys, watched through the two
 * update helpers, and the system-state and location-info listeners on the RTK center. All of these
 * are registered only when setStateCallback runs. A separate path waits for the flight controller
 * to connect and then writes the drone type and dongle flag into top-level variables that
 * isAvailable reads. Commands such as enabling RTK or choosing a reference source are passed
 * straight to the RTK center.
 */
package com.synetec.capturesdk.bridge.obnoza.rtk

import com.jakewharton.rxrelay2.BehaviorRelay
import com.synetec.capturesdk.bridge.obnoza.djinni.HeadingSolution
import com.synetec.capturesdk.bridge.obnoza.djinni.LocationStandardDeviation
import com.synetec.capturesdk.bridge.obnoza.djinni.PositioningSolution
import com.synetec.capturesdk.bridge.obnoza.djinni.RTKBaseStationListCallback
import com.synetec.capturesdk.bridge.obnoza.djinni.RTKConnectionStateWithBaseStationReferenceSourceCallback
import com.synetec.capturesdk.bridge.obnoza.djinni.RTKState
import com.synetec.capturesdk.bridge.obnoza.djinni.RTKStateCallback
import com.synetec.capturesdk.bridge.obnoza.djinni.ReceiverInfo
import com.synetec.capturesdk.bridge.obnoza.djinni.ReferenceStationSource
import com.synetec.capturesdk.bridge.obnoza.forwarder.AircraftStatusForwarder
import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.BoolListener
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener
import com.synetec.capturesdk.bridge.utils.filterOptional
import com.synetec.capturesdk.djinni.GeoLocation2D
import com.synetec.capturesdk.djinni.GeoLocation3D

import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.RtkMobileStationKey
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.flightcontroller.DroneType
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.sdk.keyvalue.value.rtkmobilestation.GNSSType
import dji.sdk.keyvalue.value.rtkmobilestation.RTKLocation
import dji.sdk.keyvalue.value.rtkmobilestation.RTKPositioningSolution
import dji.sdk.keyvalue.value.rtkmobilestation.RTKReceiverInfo
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.common.utils.RxUtil
import dji.v5.et.create
import dji.v5.et.listen
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.aircraft.rtk.RTKLocationInfo
import dji.v5.manager.aircraft.rtk.RTKSystemState
import dji.v5.manager.interfaces.IRTKCenter

import io.reactivex.rxjava3.disposables.CompositeDisposable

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
  // The when is an expression over an enum, so it must be exhaustive: a new djinni source will not
  // compile until it is mapped here. CHINANETWORKRTK is the only entry whose DJI name differs in
  // meaning rather than spelling.
  ReferenceStationSource.NONE -> RTKReferenceStationSource.NONE
  ReferenceStationSource.BASESTATION -> RTKReferenceStationSource.BASE_STATION
  ReferenceStationSource.CUSTOMNETWORKSERVICE -> RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE
  ReferenceStationSource.CHINANETWORKRTK -> RTKReferenceStationSource.QX_NETWORK_SERVICE
  ReferenceStationSource.UNKNOWN -> RTKReferenceStationSource.UNKNOWN
}

/**
 * Convert from [MutableRtkState] to the djinni [RTKState]
 */
internal fun MutableRtkState.toDji() =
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
  // Exhaustive one-to-one mapping, so a new DJI solution value stops compilation here until a
  // bridge value is chosen.
  RTKPositioningSolution.NONE -> PositioningSolution.NONE
  RTKPositioningSolution.SINGLE_POINT -> PositioningSolution.SINGLEPOINT
  RTKPositioningSolution.FLOAT -> PositioningSolution.FLOAT
  RTKPositioningSolution.FIXED_POINT -> PositioningSolution.FIXEDPOINT
  RTKPositioningSolution.UNKNOWN -> PositioningSolution.UNKNOWN
}

/**
 * Latitude and longitude go into the 2D part and altitude stays beside it; the callers below read
 * location2D and altitude separately from the same result.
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

/**
 * Implements the djinni RTK interface; one instance owns the snapshot, the relay and the listeners
 * it installs. The state listeners and the relay subscription exist only after setStateCallback.
 */
class RTK(aircraftStatusForwarder: AircraftStatusForwarder) : ReactiveDisposable(),
    com.synetec.capturesdk.bridge.obnoza.djinni.RTK {
    // Null until the first successful query, then holds the last reported value with null stored
    // as false. It is used only to log a result when it differs from the previous one.
    private var lastIsRtkEnabled: Boolean? = null

    // Seed snapshot that is published before any reading arrives: flags false, counts and
    // altitudes zero, satelliteCount, error and heading null, locations at (0.0, 0.0), and the
    // twelve receiver entries as (false, 0).
    private var mutableRtkState = MutableRtkState(
        false, 0, 0, false, 0.0f, null, 0.0f, 0.0f,
        PositioningSolution.NONE, null, null, HeadingSolution.NONE, GeoLocation2D(0.0, 0.0), 0.0f,
        LocationStandardDeviation(0.0f, 0.0f, 0.0f), GeoLocation2D(0.0, 0.0), 0.0f, 0.0f,
        GeoLocation2D(0.0, 0.0), 0.0f, emptyReceiverInfo(), emptyReceiverInfo(), emptyReceiverInfo(),
        emptyReceiverInfo(), emptyReceiverInfo(), emptyReceiverInfo(), emptyReceiverInfo(), emptyReceiverInfo(),
        emptyReceiverInfo(), emptyReceiverInfo(), emptyReceiverInfo(), emptyReceiverInfo()
    )
    // Holds the dongle-connection subscription made in initFlightControllerKeys.
    private val disposables = CompositeDisposable()

    // Always holds the latest published snapshot, and replays it to each new subscriber.
    private var rtkStateRelay: BehaviorRelay<RTKState>

    init {
        registerReactiveErrorHandler()

        // distinctUntilChanged passes only real changes in connection state. This means every
        // change from disconnected to connected runs initFlightControllerKeys again, while a
        // disconnection does nothing.
        aircraftStatusForwarder.flightControllerConnectionRelay
            .filterOptional()
            .distinctUntilChanged()
            .subscribeAndDisposeLater {
                if (it) initFlightControllerKeys()
            }

        rtkStateRelay = BehaviorRelay.create()
    }

    private fun initFlightControllerKeys() {

        // Null values are skipped, so droneType keeps the last known type and stays UNKNOWN until
        // a first value arrives.
        FlightControllerKey.KeyDroneType.create().listen(this, true) {
            if (it != null) {
                droneType = it
            }
        }

        // Writes the top-level flag that isAvailable checks for the Mavic 3 Enterprise case.
        disposables.add(
            RxUtil.addListener(KeyTools.createKey(RtkMobileStationKey.KeyIsRTKDongleConnect), this)
            .subscribe {
                Logger.info("RtkMobileStationKey.KeyIsRTKDongleConnect => $it")
                isRtkDongleConnected = it
            }
        )
    }

    private fun emptyReceiverInfo(): ReceiverInfo = ReceiverInfo(false, 0)

    /** The entry of [type] in this receiver's list; one the list lacks reads as empty. */
    private fun List<RTKReceiverInfo>.receiverInfoOf(type: GNSSType): ReceiverInfo =
        find { it.type == type }?.toReceiverInfo(type) ?: emptyReceiverInfo()

    // The first access publishes the seed snapshot and only then returns the center. This way the
    // relay has a value to replay even before any listener fires, whichever method touches rtk
    // first.
    private val rtk: IRTKCenter by lazy {
        rtkStateRelay.accept(mutableRtkState.toDji())
        RTKCenter.getInstance()
    }

    override fun setRTKBaseStationListCallback(callback: RTKBaseStationListCallback?) {
        // Not implemented
    }

    override fun setRTKConnectionStateWithBaseStationCallback(callback: RTKConnectionStateWithBaseStationReferenceSourceCallback?) {
        // Not implemented
    }

    // Order matters here. The callback is stored first, then the key and center listeners are
    // installed, and the relay subscription comes last, so the new subscriber receives the latest
    // snapshot and then every later one.
    override fun setStateCallback(callback: RTKStateCallback?) {
        rtkStateCallback = callback

        RtkMobileStationKey.KeyIsRTKBeingUsed.updateMutableState { mutableRtkState.isRtkBeingUsed = it }

        // A null reading marks the altitude as not recorded but leaves takeoffAltitude at its
        // previous value, because no number is available to replace it.
        RtkMobileStationKey.KeyRTKTakeoffAltitudeInfo.updateMutableStateWithNullable {
            if (it != null) {
                mutableRtkState.isTakeoffAltitudeRecorded = it.valid
                mutableRtkState.takeoffAltitude = it.altitude.toFloat()
            } else {
                // when unavailable we assume the altitude isn't recorded
                mutableRtkState.isTakeoffAltitudeRecorded = false
                // We don't have valid value for the altitude, hence not updating it
            }
        }

        // Only the standard deviation comes from this key; the positions themselves come from the
        // location-info listener.
        RtkMobileStationKey.KeyRTKLocation.updateMutableState { rtkLocation ->
            mutableRtkState.mobileStationStandardDeviation = rtkLocation.toLocationStandardDeviation()
        }

        // A null error clears the field, and the state is still published because this helper also
        // forwards null values.
        RtkMobileStationKey.KeyRTKError.updateMutableStateWithNullable {
            mutableRtkState.error = it?.name
        }

        RtkMobileStationKey.KeyRTKSatelliteCount.updateMutableState { satelliteCount ->
            mutableRtkState.satelliteCount = satelliteCount
        }

        rtk?.apply {
            // Clearing before adding keeps repeated setStateCallback calls from stacking center
            // listeners.
            clearAllRTKSystemStateListener()
            addRTKSystemStateListener { rtkSystemState -> updateRtkState(rtkSystemState) }

            clearAllRTKLocationInfoListener()
            addRTKLocationInfoListener {
                updateRtkState(it)
            }
        } ?: Logger.error("RTK is not available")

        // BehaviorRelay replays the latest snapshot to this subscriber. RTKState has no equals, so
        // distinctUntilChanged drops only a repeated instance: every published snapshot arrives.
        rtkStateRelay
            .distinctUntilChanged()
            .subscribeAndDisposeLater { rtkStateCallback?.onValueUpdated(it) }
    }

    // Nothing is published unless RTK is enabled and satellite info is present; in that case the
    // previous snapshot stays current.
    private fun updateRtkState(systemState: RTKSystemState?) {
        if (systemState != null && systemState.isRTKEnabled && systemState.satelliteInfo != null) {
            // station 1 = MobileStationReceiver1 ; station2 = MobileStationReceiver2

            val station1SatelliteCount =
                systemState.satelliteInfo.mobileStationReceiver1Info.map { it.count.toDouble() }.average()
            // Each station count is the mean across its constellation entries, truncated toward
            // zero. For example, counts 12, 9 and 4 average 8.33 and give 8. An empty list
            // averages to NaN, and NaN.toInt() gives 0.
            val station2SatelliteCount =
                systemState.satelliteInfo.mobileStationReceiver2Info.map { it.count.toDouble() }.average()
            mutableRtkState.station1SatelliteCount = station1SatelliteCount.toInt()
            mutableRtkState.station2SatelliteCount = station2SatelliteCount.toInt()

            // Each constellation reads the entry of its own type in each receiver's list.
            mutableRtkState.baseStationReceiverGPSInfo = systemState.satelliteInfo.baseStationReceiverInfo.receiverInfoOf(GNSSType.GPS)
            // find keeps the first entry of the requested type. The matched flag is therefore true
            // whenever an entry is found. For example, from a list of [GPS 10, GLONASS 6], GPS
            // reads (true, 10) and BeiDou reads (false, 0).
            mutableRtkState.baseStationReceiverBeiDouInfo = systemState.satelliteInfo.baseStationReceiverInfo.receiverInfoOf(GNSSType.BEIDOU)
            mutableRtkState.baseStationReceiverGLONASSInfo = systemState.satelliteInfo.baseStationReceiverInfo.receiverInfoOf(GNSSType.GLONASS)
            mutableRtkState.baseStationReceiverGalileoInfo = systemState.satelliteInfo.baseStationReceiverInfo.receiverInfoOf(GNSSType.GALILEO)

            mutableRtkState.mobileStationReceiver1GPSInfo = systemState.satelliteInfo.mobileStationReceiver1Info.receiverInfoOf(GNSSType.GPS)
            mutableRtkState.mobileStationReceiver1BeiDouInfo = systemState.satelliteInfo.mobileStationReceiver1Info.receiverInfoOf(GNSSType.BEIDOU)
            mutableRtkState.mobileStationReceiver1GLONASSInfo = systemState.satelliteInfo.mobileStationReceiver1Info.receiverInfoOf(GNSSType.GLONASS)
            mutableRtkState.mobileStationReceiver1GalileoInfo = systemState.satelliteInfo.mobileStationReceiver1Info.receiverInfoOf(GNSSType.GALILEO)

            mutableRtkState.mobileStationReceiver2GPSInfo = systemState.satelliteInfo.mobileStationReceiver2Info.receiverInfoOf(GNSSType.GPS)
            mutableRtkState.mobileStationReceiver2BeiDouInfo = systemState.satelliteInfo.mobileStationReceiver2Info.receiverInfoOf(GNSSType.BEIDOU)
            mutableRtkState.mobileStationReceiver2GLONASSInfo = systemState.satelliteInfo.mobileStationReceiver2Info.receiverInfoOf(GNSSType.GLONASS)
            mutableRtkState.mobileStationReceiver2GalileoInfo = systemState.satelliteInfo.mobileStationReceiver2Info.receiverInfoOf(GNSSType.GALILEO)

            // A single publish happens after all count and receiver fields are set, so subscribers
            // never see a half-updated satellite picture.
            rtkStateRelay.accept(mutableRtkState.toDji())
        }
    }

    // Each part of the location info is applied only if present, and absent parts keep their
    // earlier values. The snapshot is published whenever locationInfo itself is non-null, even if
    // every part is missing.
    private fun updateRtkState(locationInfo: RTKLocationInfo?) {

        if (locationInfo != null) {
            locationInfo.rtkLocation?.let { rtkLocation ->
                mutableRtkState.positioningSolution = rtkLocation.positioningSolution.toBridge()
                mutableRtkState.mobileStationLocation = rtkLocation.mobileStationLocation.toGeoLocation3D().location2D
                mutableRtkState.mobileStationAltitude = rtkLocation.mobileStationLocation.toGeoLocation3D().altitude.toFloat()
                mutableRtkState.baseStationLocation = locationInfo.rtkLocation.baseStationLocation.toGeoLocation3D().location2D
                mutableRtkState.baseStationAltitude = locationInfo.rtkLocation.baseStationLocation.toGeoLocation3D().altitude.toFloat()
            }

            locationInfo.rtkHeading?.let {
                // A null inner heading overwrites the previous heading with null.
                mutableRtkState.heading = it.heading?.toFloat()
            }

            locationInfo.real3DLocation?.let {
                mutableRtkState.fusionMobileStationLocation = it.toGeoLocation3D().location2D
                mutableRtkState.fusionMobileStationAltitude = it.toGeoLocation3D().altitude.toFloat()
            }

            locationInfo.realHeading?.let {
                mutableRtkState.fusionHeading = it.toFloat()
            }

            rtkStateRelay.accept(mutableRtkState.toDji())
        }
    }

    override fun setReferenceStationSource(
        reference: ReferenceStationSource,
        callback: CompletionWithErrorListener?
    ) {
        // The reference source is converted to the DJI enum, and the listener is adapted under a
        // tag that names this call.
        rtk?.apply {
            setRTKReferenceStationSource(
                reference.toDji(),
                callback.toDji("RTK#setReferenceStationSource")
            )
        } ?: Logger.error("RTK is not available")
    }

    override fun startSearchBaseStation(callback: CompletionWithErrorListener?) {
        // Unsupported requests report this text to the listener at once without contacting the
        // aircraft; stopSearchBaseStation and connectToBaseStation below behave the same way.
        callback?.onCompleted("Not supported")
    }

    override fun stopSearchBaseStation(callback: CompletionWithErrorListener?) {
        callback?.onCompleted("Not supported")
    }

    override fun setRTKEnabled(enabled: Boolean, callback: CompletionWithErrorListener?) {
        // Accessing rtk directly here can be the first access, and that access publishes the seed
        // snapshot.
        rtk.setAircraftRTKModuleEnabled(
            enabled,
            callback.toDji("RTK#setRTKEnabled")
        )
    }

    override fun isAvailable(): Boolean {
        // A Mavic 3 Enterprise counts only when the dongle flag is set, while M300 RTK and M30
        // always count. The flag starts true, so a Mavic 3 Enterprise reads as available until the
        // dongle key reports false. With droneType still UNKNOWN the result is false.
        if (droneType == DroneType.DJI_MAVIC_3_ENTERPRISE_SERIES && isRtkDongleConnected) {
            return true
        } else {
            return droneType == DroneType.M300_RTK || droneType == DroneType.M30_SERIES
        }
    }

    override fun isRTKEnabled(listener: BoolListener?) {
        // A null result and a failure both reach the listener as false, so callers cannot tell
        // "disabled" from "unknown".
        rtk.getAircraftRTKModuleEnabled(object : CommonCallbacks.CompletionCallbackWithParam<Boolean> {
                override fun onSuccess(enabled: Boolean?) {
                    if (lastIsRtkEnabled != enabled) {
                        Logger.info("isRTKEnabled succeeded: $enabled")
                    }
                    lastIsRtkEnabled = enabled ?: false
                    listener?.onValueUpdated(enabled ?: false)
                }

                override fun onFailure(error: IDJIError) {
                    Logger.error("isRTKEnabled failed error: $error")
                    listener?.onValueUpdated(false)
                }
            })
    }

    override fun connectToBaseStation(baseStationId: Long, callback: CompletionWithErrorListener?) {
        callback?.onCompleted("Not implemented")
    }

    override fun setRTKMaintainPositioningAccuracyModeEnabled(enabled: Boolean, callback: CompletionWithErrorListener?) {
        rtk.setRTKMaintainAccuracyEnabled(enabled, callback.toDji("RTK#setRTKMaintainPositioningAccuracyModeEnabled"))
    }

    override fun getMaintainPositioningAccuracyModeEnabled(listener: BoolListener?) {
        // Same fallback as isRTKEnabled: a null value or a failure is reported as false.
        rtk.getRTKMaintainAccuracyEnabled(object : CommonCallbacks.CompletionCallbackWithParam<Boolean> {
            override fun onSuccess(enabled: Boolean?) {
                listener?.onValueUpdated(enabled ?: false)
            }

            override fun onFailure(error: IDJIError) {
                Logger.error("getMaintainPositioningAccuracyModeEnabled failed error: $error")
                listener?.onValueUpdated(false)
            }
        })
    }

    override fun isConnected(): Boolean {
        // Returns true whatever the link state is.
        return true
    }

    // Listens to the key and publishes the updated state, also when the value is null
    private fun <T> DJIKeyInfo<T>.updateMutableStateWithNullable(function: (T?) -> Unit) {
        // The function runs first and the snapshot is published afterward, so subscribers see the
        // change even when the key value is null.
        create().listen(this) {
            function(it)
            rtkStateRelay.accept(mutableRtkState.toDji())
        }
    }

    // Listens to the key and publishes the updated state, ignoring null values
    private fun <T> DJIKeyInfo<T>.updateMutableState(function: (T) -> Unit) {
        create().listen(this) {
            // Null values neither change the snapshot nor trigger a publish.
            if (it != null) {
                function(it)
                rtkStateRelay.accept(mutableRtkState.toDji())
            }
        }
    }
}
