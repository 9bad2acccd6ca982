// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.rtk;

/** The RTK module's system state, reported by the aircraft side through RTKCenter.updateSystemState. */
public class RTKSystemState {
    private final boolean rtkEnabled;
    private final RTKSatelliteInfo satelliteInfo;

    public RTKSystemState(boolean rtkEnabled, RTKSatelliteInfo satelliteInfo) {
        this.rtkEnabled = rtkEnabled;
        this.satelliteInfo = satelliteInfo;
    }

    public boolean isRTKEnabled() { return rtkEnabled; }

    public RTKSatelliteInfo getSatelliteInfo() { return satelliteInfo; }
}
