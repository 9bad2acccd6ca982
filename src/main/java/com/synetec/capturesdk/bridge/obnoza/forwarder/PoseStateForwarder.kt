/*
 * Forwards aircraft pose telemetry from the DJI key-value SDK to the capture SDK's listener
 * interfaces. The constructor watches the flight controller and gimbal connection relays. On each
 * change to connected, it starts key listeners that convert DJI values into capture SDK types and
 * push them to whichever listener is registered at that moment. Listeners are nullable fields set
 * through the setters, and a value that arrives while its listener is null is dropped rather than
 * buffered.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.GeoLocation2DListener
import com.synetec.capturesdk.bridge.utils.djinni.GeoLocation3DListener
import com.synetec.capturesdk.bridge.utils.djinni.IntegerListener
import com.synetec.capturesdk.bridge.utils.djinni.OrientationListener
import com.synetec.capturesdk.bridge.utils.djinni.VelocityListener
import com.synetec.capturesdk.bridge.utils.filterOptional
import com.synetec.capturesdk.djinni.GeoLocation2D
import com.synetec.capturesdk.djinni.GeoLocation3D
import com.synetec.capturesdk.djinni.Orientation
import com.synetec.capturesdk.djinni.Velocity
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.value.common.Attitude
import dji.sdk.keyvalue.value.common.LocationCoordinate2D
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.common.Velocity3D
import dji.v5.et.create
import dji.v5.et.listen

class PoseStateForwarder(
    aircraftStatusForwarder: AircraftStatusForwarder
) : ReactiveDisposable(), com.synetec.capturesdk.bridge.obnoza.djinni.PoseStateForwarder {

    /**
     * Each listener field starts as null and is read on every incoming key update, so a listener
     * registered later only receives values published after it was set.
     */
    private var droneLocationListener: GeoLocation3DListener? = null
    private var droneVelocityListener: VelocityListener? = null

    private var droneOrientationListener: OrientationListener? = null
    private var cameraOrientationListener: OrientationListener? = null

    private var numberOfSatellitesListener: IntegerListener? = null
    private var homeLocationListener: GeoLocation2DListener? = null

    init {
        registerReactiveErrorHandler()

        // make sure there is certain connectivity before initializing various data providers
        val flightControllerConnected = aircraftStatusForwarder.flightControllerConnectionRelay

        // filterOptional drops empty relay values and distinctUntilChanged stops repeated true
        // values from starting the keys again, but a disconnect and reconnect (true, false, true)
        // still calls initFlightControllerKeys a second time.
        subscribeAndDisposeLater(flightControllerConnected.filterOptional().distinctUntilChanged()) { connected ->
            if (connected) {
                initFlightControllerKeys()
            }
        }

        val gimbalConnected = aircraftStatusForwarder.gimbalConnectionRelay

        // The gimbal keys start only once the gimbal relay reports connected, independently of the
        // flight controller state.
        subscribeAndDisposeLater(gimbalConnected.filterOptional().distinctUntilChanged()) { connected ->
            if (connected) {
                initGimbalKeys()
            }
        }
    }

    /**
     * Passes this as the listen holder for every key; each callback ignores null values and
     * forwards only when its listener is currently set.
     */
    private fun initFlightControllerKeys() {
        FlightControllerKey.KeyAircraftLocation3D.create().listen(this) {
            it?.let { location3D ->
                droneLocationListener?.onValueUpdated(location3D.toDJINNIType())
            }
        }

        FlightControllerKey.KeyAircraftVelocity.create().listen(this) {
            it?.let { velocity ->
                droneVelocityListener?.onValueUpdated(velocity.toDJINNIVelocityType())
            }
        }

        FlightControllerKey.KeyAircraftAttitude.create().listen(this) {
            it?.let { attitude ->
                droneOrientationListener?.onValueUpdated(attitude.toDJINNIType())
            }
        }

        FlightControllerKey.KeyGPSSatelliteCount.create().listen(this) {
            it?.let { numberOfSatellites ->
                numberOfSatellitesListener?.onValueUpdated(numberOfSatellites)
            }
        }

        // home location is only read once
        FlightControllerKey.KeyHomeLocation.create().listen(this, true) {
            it?.let { location ->
                homeLocationListener?.onValueUpdated(location.toDJINNIType())
            }
        }
    }

    /**
     * The gimbal attitude goes through the same Attitude mapper as the aircraft attitude but is
     * delivered to the camera orientation listener.
     */
    private fun initGimbalKeys() {
        GimbalKey.KeyGimbalAttitude.create().listen(this, true) {
            it?.let { attitude ->
                cameraOrientationListener?.onValueUpdated(attitude.toDJINNIType())
            }
        }
    }

    /**
     * Each setter only replaces its field, so passing null stops forwarding that value while the
     * DJI key listener keeps running.
     */
    override fun setDroneLocationListener(listener: GeoLocation3DListener?) {
        droneLocationListener = listener
    }

    override fun setDroneVelocityListener(listener: VelocityListener?) {
        droneVelocityListener = listener
    }

    override fun setDroneOrientationListener(listener: OrientationListener?) {
        droneOrientationListener = listener
    }

    override fun setCameraOrientationListener(listener: OrientationListener?) {
        cameraOrientationListener = listener
    }

    override fun setNumberOfSatellitesListener(listener: IntegerListener?) {
        numberOfSatellitesListener = listener
    }

    override fun setHomeLocationListener(listener: GeoLocation2DListener?) {
        homeLocationListener = listener
    }

    // region DJI to DJINNI type mappers
    private fun Attitude.toDJINNIType(): Orientation = Orientation(this.yaw, this.pitch, this.roll)

    /**
     * Copies the components unchanged in x, y, z order, with no frame or unit conversion.
     */
    private fun Velocity3D.toDJINNIVelocityType(): Velocity = Velocity(this.x, this.y, this.z)
    private fun LocationCoordinate2D.toDJINNIType(): GeoLocation2D = GeoLocation2D(this.latitude, this.longitude)

    private fun LocationCoordinate3D.toDJINNIType(): GeoLocation3D = GeoLocation3D(
        GeoLocation2D(this.latitude, this.longitude),
        this.altitude.toDouble()
    )
    // endregion
}
