// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.interfaces;

import dji.sdk.keyvalue.value.flightcontroller.VirtualStickFlightControlParam;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.aircraft.virtualstick.VirtualStickStateListener;

/**
 * Lacks the SDK's getLeftStick and getRightStick stick accessors.
 */
public interface IVirtualStickManager {
    void enableVirtualStick(CommonCallbacks.CompletionCallback callback);

    void disableVirtualStick(CommonCallbacks.CompletionCallback callback);

    void setVirtualStickStateListener(VirtualStickStateListener listener);

    void setVirtualStickAdvancedModeEnabled(boolean enabled);

    void sendVirtualStickAdvancedParam(VirtualStickFlightControlParam param);
}
