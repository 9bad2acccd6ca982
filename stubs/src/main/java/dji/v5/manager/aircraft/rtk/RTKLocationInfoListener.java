// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.rtk;

public interface RTKLocationInfoListener {
    void onUpdate(RTKLocationInfo info);
}
