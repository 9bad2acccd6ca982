// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.diagnostic;

import java.util.ArrayList;
import java.util.List;

/** Keeps the health listeners; the aircraft side reports its health items through updateDeviceHealthInfos. */
public class DeviceHealthManager {
    private static final DeviceHealthManager INSTANCE = new DeviceHealthManager();
    private final List<DJIDeviceHealthInfoChangeListener> listeners = new ArrayList<>();

    public static DeviceHealthManager getInstance() { return INSTANCE; }

    public synchronized void addDJIDeviceHealthInfoChangeListener(DJIDeviceHealthInfoChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void clearAllListeners() { listeners.clear(); }

    /** Aircraft side: the aircraft reports its current health items. */
    public void updateDeviceHealthInfos(List<DJIDeviceHealthInfo> infos) {
        List<DJIDeviceHealthInfoChangeListener> copy;
        synchronized (this) { copy = new ArrayList<>(listeners); }
        for (DJIDeviceHealthInfoChangeListener l : copy) l.onDeviceHealthInfoUpdate(new ArrayList<>(infos));
    }
}
