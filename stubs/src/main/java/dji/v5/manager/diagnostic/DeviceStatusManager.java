// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.diagnostic;

import java.util.ArrayList;
import java.util.List;

/** Keeps the aircraft's status and the status listeners; the aircraft side reports changes through updateDeviceStatus. */
public class DeviceStatusManager {
    private static final DeviceStatusManager INSTANCE = new DeviceStatusManager();
    private final List<DJIDeviceStatusChangeListener> listeners = new ArrayList<>();
    private DJIDeviceStatus status = DJIDeviceStatus.NORMAL;

    public static DeviceStatusManager getInstance() { return INSTANCE; }

    public synchronized void addDJIDeviceStatusChangeListener(DJIDeviceStatusChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void clearAllListeners() { listeners.clear(); }

    /** Aircraft side: the aircraft's status changes to newStatus; listeners get (old, new). */
    public void updateDeviceStatus(DJIDeviceStatus newStatus) {
        DJIDeviceStatus old;
        List<DJIDeviceStatusChangeListener> copy;
        synchronized (this) {
            old = status;
            status = newStatus;
            copy = new ArrayList<>(listeners);
        }
        for (DJIDeviceStatusChangeListener l : copy) l.onDeviceStatusUpdate(old, newStatus);
    }
}
