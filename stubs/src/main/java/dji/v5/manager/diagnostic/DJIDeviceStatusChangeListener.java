// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.diagnostic;

public interface DJIDeviceStatusChangeListener {
    void onDeviceStatusUpdate(DJIDeviceStatus from, DJIDeviceStatus to);
}
