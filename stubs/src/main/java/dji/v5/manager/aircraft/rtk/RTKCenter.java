// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.rtk;

import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.StandInAircraft;
import dji.v5.manager.aircraft.rtk.network.CustomNetworkRTKManager;
import dji.v5.manager.interfaces.INetworkRTKManager;
import dji.v5.manager.interfaces.IRTKCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The aircraft's RTK module: keeps its settings and answers them back; the aircraft side reports
 * the module's system state and location through {@link #updateSystemState} and
 * {@link #updateLocationInfo}, which go to the listeners.
 */
public class RTKCenter implements IRTKCenter {
    private static final RTKCenter INSTANCE = new RTKCenter();

    private final List<RTKSystemStateListener> systemStateListeners = new ArrayList<>();
    private final List<RTKLocationInfoListener> locationInfoListeners = new ArrayList<>();
    private final CustomNetworkRTKManager customRTKManager = new CustomNetworkRTKManager();
    private RTKReferenceStationSource referenceStationSource = RTKReferenceStationSource.NONE;
    private boolean moduleEnabled;
    private boolean maintainAccuracyEnabled;

    public static RTKCenter getInstance() { return INSTANCE; }

    @Override
    public synchronized void addRTKSystemStateListener(RTKSystemStateListener listener) { systemStateListeners.add(listener); }

    @Override
    public synchronized void clearAllRTKSystemStateListener() { systemStateListeners.clear(); }

    @Override
    public synchronized void addRTKLocationInfoListener(RTKLocationInfoListener listener) { locationInfoListeners.add(listener); }

    @Override
    public synchronized void clearAllRTKLocationInfoListener() { locationInfoListeners.clear(); }

    @Override
    public void setRTKReferenceStationSource(RTKReferenceStationSource source, CommonCallbacks.CompletionCallback callback) {
        // In this stub, the value is only kept in memory once the connection check passes and the
        // command is printed; the DJI SDK instead sends it to the aircraft's RTK module.
        if (!StandInAircraft.reaches("RTKCenter.setRTKReferenceStationSource " + source, callback)) return;
        synchronized (this) { referenceStationSource = source; }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void setAircraftRTKModuleEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("RTKCenter.setAircraftRTKModuleEnabled " + enabled, callback)) return;
        synchronized (this) { moduleEnabled = enabled; }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void getAircraftRTKModuleEnabled(CommonCallbacks.CompletionCallbackWithParam<Boolean> callback) {
        // This stub answers with the last value set here, false before any set, rather than
        // reading it from the aircraft's RTK module as the DJI SDK does.
        if (StandInAircraft.reaches(null, callback::onFailure)) callback.onSuccess(moduleEnabled());
    }

    @Override
    public void setRTKMaintainAccuracyEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("RTKCenter.setRTKMaintainAccuracyEnabled " + enabled, callback)) return;
        synchronized (this) { maintainAccuracyEnabled = enabled; }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void getRTKMaintainAccuracyEnabled(CommonCallbacks.CompletionCallbackWithParam<Boolean> callback) {
        if (StandInAircraft.reaches(null, callback::onFailure)) callback.onSuccess(maintainAccuracyEnabled());
    }

    public INetworkRTKManager getCustomRTKManager() { return customRTKManager; }

    /** Aircraft side: the RTK module reports its system state. */
    public void updateSystemState(RTKSystemState state) {
        List<RTKSystemStateListener> listeners;
        synchronized (this) { listeners = new ArrayList<>(systemStateListeners); }
        for (RTKSystemStateListener l : listeners) l.onUpdate(state);
    }

    /** Aircraft side: the RTK module reports its location. */
    public void updateLocationInfo(RTKLocationInfo info) {
        List<RTKLocationInfoListener> listeners;
        synchronized (this) { listeners = new ArrayList<>(locationInfoListeners); }
        for (RTKLocationInfoListener l : listeners) l.onUpdate(info);
    }

    private synchronized boolean moduleEnabled() { return moduleEnabled; }

    private synchronized boolean maintainAccuracyEnabled() { return maintainAccuracyEnabled; }

    /** False (and onFailure told) while the aircraft is not connected; otherwise prints command, if any. */

}
