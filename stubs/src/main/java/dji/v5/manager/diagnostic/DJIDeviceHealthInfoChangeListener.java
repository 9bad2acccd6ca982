// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.diagnostic;

import java.util.List;

public interface DJIDeviceHealthInfoChangeListener {
    void onDeviceHealthInfoUpdate(List<DJIDeviceHealthInfo> infos);
}
