// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.interfaces;

import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.aircraft.rtk.RTKLocationInfoListener;
import dji.v5.manager.aircraft.rtk.RTKSystemStateListener;

/**
 * Lacks the SDK's removeRTKSystemStateListener and removeRTKLocationInfoListener, so listeners
 * here go only through the clearAll methods.
 */
public interface IRTKCenter {
    void addRTKSystemStateListener(RTKSystemStateListener listener);

    void clearAllRTKSystemStateListener();

    void addRTKLocationInfoListener(RTKLocationInfoListener listener);

    void clearAllRTKLocationInfoListener();

    void setRTKReferenceStationSource(RTKReferenceStationSource source, CommonCallbacks.CompletionCallback callback);

    void setAircraftRTKModuleEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback);

    void getAircraftRTKModuleEnabled(CommonCallbacks.CompletionCallbackWithParam<Boolean> callback);

    void setRTKMaintainAccuracyEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback);

    void getRTKMaintainAccuracyEnabled(CommonCallbacks.CompletionCallbackWithParam<Boolean> callback);
}
