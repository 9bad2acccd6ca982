// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.rtk.network;

import dji.rtk.CoordinateSystem;
import dji.sdk.errorcode.DJIErrorCode;
import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting;
import dji.sdk.keyvalue.value.rtkbasestation.RTKServiceState;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.common.error.StandInError;
import dji.v5.manager.StandInAircraft;
import dji.v5.manager.interfaces.INetworkRTKManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom network RTK service (RTKCenter.getCustomRTKManager()): keeps its settings, starts
 * (refusing a second start and settings without server or port, errors that its listeners are also
 * told) and stops; the service side reports its state through {@link #updateServiceState}.
 */
public class CustomNetworkRTKManager implements INetworkRTKManager {
    private final List<INetworkServiceInfoListener> listeners = new ArrayList<>();
    private RTKCustomNetworkSetting settings;
    private CoordinateSystem coordinateSystem;
    private boolean started;

    @Override
    public synchronized void addNetworkRTKServiceInfoListener(INetworkServiceInfoListener listener) { listeners.add(listener); }

    @Override
    public synchronized void setCustomNetworkRTKSettings(RTKCustomNetworkSetting settings) {
        StandInAircraft.print("CustomNetworkRTKManager.setCustomNetworkRTKSettings " + settings);
        this.settings = settings;
    }

    @Override
    public synchronized RTKCustomNetworkSetting getCustomNetworkRTKSettings() { return settings; }

    @Override
    public void startNetworkRTKService(CoordinateSystem coordinateSystem, CommonCallbacks.CompletionCallback callback) {
        // Starting in this stub only checks the kept settings and marks the service started;
        // unlike the DJI SDK, it never connects to the network RTK server, so the service state
        // changes only through updateServiceState.
        if (!StandInAircraft.reaches("CustomNetworkRTKManager.startNetworkRTKService " + coordinateSystem, callback)) return;
        IDJIError error = null;
        synchronized (this) {
            if (started) {
                error = error(DJIErrorCode.RTK_ALREADY_STARED, "The network RTK service is already started");
            } else if (settings == null || settings.getServerAddress() == null || settings.getServerAddress().isEmpty()
                    || settings.getPort() == null) {
                error = error(DJIErrorCode.RTK_CUSTOM_NETWORK_SETTING_INVALID, "The custom network settings are invalid: " + settings);
            } else {
                started = true;
                this.coordinateSystem = coordinateSystem;
            }
        }
        if (error != null) {
            for (INetworkServiceInfoListener l : copy()) l.onErrorCodeUpdate(error);
        }
        answer(callback, error);
    }

    @Override
    public void stopNetworkRTKService(CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("CustomNetworkRTKManager.stopNetworkRTKService", callback)) return;
        synchronized (this) { started = false; }
        answer(callback, null);
    }

    /** Answers the coordinate system the service was last started with. */
    @Override
    public void getNetworkRTKCoordinateSystem(CommonCallbacks.CompletionCallbackWithParam<CoordinateSystem> callback) {
        CoordinateSystem current;
        synchronized (this) { current = coordinateSystem; }
        if (current == null) {
            callback.onFailure(new StandInError("RTK", "SERVICE_NOT_STARTED", "The network RTK service was never started", null));
        } else {
            callback.onSuccess(current);
        }
    }

    /** Service side: the network RTK service's state changes. */
    public void updateServiceState(RTKServiceState state) {
        for (INetworkServiceInfoListener l : copy()) l.onServiceStateUpdate(state);
    }

    private synchronized List<INetworkServiceInfoListener> copy() { return new ArrayList<>(listeners); }

    private static IDJIError error(DJIErrorCode code, String description) {
        return new StandInError("RTK", code.name(), description, null);
    }

    private static void answer(CommonCallbacks.CompletionCallback callback, IDJIError error) {
        if (callback == null) return;
        if (error == null) callback.onSuccess();
        else callback.onFailure(error);
    }
}
