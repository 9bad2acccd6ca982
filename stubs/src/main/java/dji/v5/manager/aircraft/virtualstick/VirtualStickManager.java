// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.virtualstick;

import dji.sdk.keyvalue.key.FlightControllerKey;
import dji.sdk.keyvalue.key.KeyTools;
import dji.sdk.keyvalue.value.flightcontroller.VirtualStickFlightControlParam;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.KeyManager;
import dji.v5.manager.StandInAircraft;
import dji.v5.manager.interfaces.IVirtualStickManager;

/**
 * The aircraft's virtual stick mode: enable/disable answer through the callback, and each change
 * of the mode (or of the advanced mode) is told to the state listener. The aircraft reports the
 * mode through FlightControllerKey.KeyVirtualStickControlModeEnabled too.
 */
public class VirtualStickManager implements IVirtualStickManager {
    private static final VirtualStickManager INSTANCE = new VirtualStickManager();
    private boolean enabled;
    private boolean advancedModeEnabled;
    private VirtualStickStateListener stateListener;

    public static VirtualStickManager getInstance() { return INSTANCE; }

    @Override
    public void enableVirtualStick(CommonCallbacks.CompletionCallback callback) { setEnabled(true, callback); }

    @Override
    public void disableVirtualStick(CommonCallbacks.CompletionCallback callback) { setEnabled(false, callback); }

    private void setEnabled(boolean enable, CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("VirtualStickManager." + (enable ? "enableVirtualStick" : "disableVirtualStick"), callback)) return;
        synchronized (this) { enabled = enable; }
        KeyManager.getInstance().setValue(KeyTools.createKey(FlightControllerKey.KeyVirtualStickControlModeEnabled), enable, null);
        tellState();
        if (callback != null) callback.onSuccess();
    }

    @Override
    public synchronized void setVirtualStickStateListener(VirtualStickStateListener listener) { stateListener = listener; }

    @Override
    public void setVirtualStickAdvancedModeEnabled(boolean enabled) {
        synchronized (this) { advancedModeEnabled = enabled; }
        tellState();
    }

    /** The stick values reach the aircraft while it is connected; there is no answer. */
    @Override
    public void sendVirtualStickAdvancedParam(VirtualStickFlightControlParam param) {
        if (StandInAircraft.isConnected()) StandInAircraft.print("VirtualStickManager.sendVirtualStickAdvancedParam " + param);
    }

    private void tellState() {
        VirtualStickStateListener listener;
        VirtualStickState state;
        synchronized (this) {
            listener = stateListener;
            state = new VirtualStickState(enabled, advancedModeEnabled);
        }
        if (listener != null) listener.onVirtualStickStateUpdate(state);
    }
}
