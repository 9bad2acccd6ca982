// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.simulator;

import dji.sdk.keyvalue.key.FlightControllerKey;
import dji.sdk.keyvalue.key.KeyTools;
import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.KeyManager;
import dji.v5.manager.StandInAircraft;
import dji.v5.manager.interfaces.ISimulatorManager;

/**
 * The aircraft's simulator: enabling it puts the simulated aircraft, on the ground, at the
 * settings' location with their satellite count, which the aircraft then reports through its keys.
 */
public class SimulatorManager implements ISimulatorManager {
    private static final SimulatorManager INSTANCE = new SimulatorManager();

    public static SimulatorManager getInstance() { return INSTANCE; }

    @Override
    public void enableSimulator(InitializationSettings settings, CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("SimulatorManager.enableSimulator " + settings, callback)) return;
        KeyManager keys = KeyManager.getInstance();
        keys.setValue(KeyTools.createKey(FlightControllerKey.KeyAircraftLocation3D), new LocationCoordinate3D(
                settings.getLocation().getLatitude(), settings.getLocation().getLongitude(), 0.0), null);
        keys.setValue(KeyTools.createKey(FlightControllerKey.KeyGPSSatelliteCount), settings.getSatelliteCount(), null);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void disableSimulator(CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("SimulatorManager.disableSimulator", callback)) return;
        if (callback != null) callback.onSuccess();
    }

}
