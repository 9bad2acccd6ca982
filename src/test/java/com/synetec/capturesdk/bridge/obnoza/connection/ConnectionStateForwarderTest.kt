/*
 * Tests the connection state forwarder by pushing ConnectionState values straight into the
 * discovery stream. It records what the forwarder's two listeners receive: controller booleans and
 * DroneConnectionState values. listen() must run before any state is pushed, so that the forwarder
 * is already subscribed. The camera-type test also creates the camera state forwarder before it
 * reports the camera type.
 */
package com.synetec.capturesdk.bridge.obnoza.connection

import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import com.synetec.capturesdk.bridge.obnoza.connection.DeviceDiscovery.ConnectionState
import com.synetec.capturesdk.bridge.obnoza.djinni.DroneConnectionState
import com.synetec.capturesdk.bridge.obnoza.djinni.DroneModelName
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.product.ProductType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectionStateForwarderTest {

    private val access = DJISDKAccess()
    private val stream = access.deviceDiscoveryInstance().connectionStateStream
    /**
     * These lists collect every value passed to the controller listener and the drone listener, in
     * arrival order.
     */
    private val controller = mutableListOf<Boolean>()
    private val drone = mutableListOf<DroneConnectionState>()

    private fun listen() {
        // The first lambda receives the controller connection flag and the second receives the
        // drone state.
        access.createConnectionStateForwarder().setListeners({ controller += it }, { drone += it })
    }

    /** Connected, the same again, ProductChanged, Disconnected: equal states in a row not repeated. */
    @Test
    fun connectionStateJob() {
        listen()
        TestAircraft.connect(access, ProductType.M30_SERIES)
        stream.accept(ConnectionState.Connected(ProductType.M30_SERIES))
        stream.accept(ConnectionState.ProductChanged(ProductType.M300_RTK.value()))
        stream.accept(ConnectionState.Disconnected)

        println("[test] drone: $drone, controller: $controller")
        assertEquals(
            listOf(
                DroneConnectionState(true, DroneModelName.M30SERIES),
                DroneConnectionState(false, DroneModelName.M300RTK),
                DroneConnectionState(false, DroneModelName.DISCONNECT),
            ),
            drone,
        )
        // Trace: the first Connected gives (true, M30SERIES), and the repeated Connected gives
        // nothing. ProductChanged gives (false, M300RTK) and Disconnected gives (false,
        // DISCONNECT). The controller sees true, then a single false.
        assertEquals(listOf(true, false), controller)
    }

    @Test
    fun connectedWithoutProductIsIgnored() {
        listen()
        // A Connected state that carries no product type reaches neither listener.
        stream.accept(ConnectionState.Connected(null))

        assertTrue(drone.isEmpty() && controller.isEmpty())
    }

    /** The series itself is held back; the M3E camera type names the model on the same relay. */
    @Test
    fun mavic3EnterpriseSeriesIsNamedByTheCameraType() {
        listen()
        access.cameraStateForwarderInstance()
        TestAircraft.connect(access, ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES)
        TestAircraft.report(CameraKey.KeyCameraType, CameraType.M3E)

        println("[test] drone: $drone, controller: $controller")
        // The series model name must never be emitted. The last drone entry instead names the M3E
        // model taken from the camera type report.
        assertTrue(drone.none { it.model == DroneModelName.DJIMAVIC3ENTERPRISESERIES })
        assertEquals(DroneConnectionState(true, DroneModelName.DJIMAVIC3E), drone.last())
        assertEquals(listOf(true), controller)
    }
}
