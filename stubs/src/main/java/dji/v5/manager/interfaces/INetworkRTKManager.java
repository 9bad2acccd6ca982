// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.interfaces;

import dji.rtk.CoordinateSystem;
import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.aircraft.rtk.network.INetworkServiceInfoListener;

/**
 * Declares only part of the SDK interface: it lacks the SDK's removeNetworkRTKServiceInfoListener.
 */
public interface INetworkRTKManager {
    void addNetworkRTKServiceInfoListener(INetworkServiceInfoListener listener);

    void setCustomNetworkRTKSettings(RTKCustomNetworkSetting settings);

    RTKCustomNetworkSetting getCustomNetworkRTKSettings();

    void startNetworkRTKService(CoordinateSystem coordinateSystem, CommonCallbacks.CompletionCallback callback);

    void stopNetworkRTKService(CommonCallbacks.CompletionCallback callback);

    void getNetworkRTKCoordinateSystem(CommonCallbacks.CompletionCallbackWithParam<CoordinateSystem> callback);
}
