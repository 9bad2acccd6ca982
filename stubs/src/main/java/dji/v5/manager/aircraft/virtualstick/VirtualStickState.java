// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.virtualstick;

/** Snapshot of the aircraft's virtual stick mode. */
public class VirtualStickState {
    private final boolean virtualStickEnable;
    private final boolean virtualStickAdvancedModeEnabled;

    public VirtualStickState(boolean virtualStickEnable, boolean virtualStickAdvancedModeEnabled) {
        this.virtualStickEnable = virtualStickEnable;
        this.virtualStickAdvancedModeEnabled = virtualStickAdvancedModeEnabled;
    }

    public boolean isVirtualStickEnable() { return virtualStickEnable; }

    public boolean isVirtualStickAdvancedModeEnabled() { return virtualStickAdvancedModeEnabled; }

    @Override
    public String toString() {
        return "VirtualStickState{enable=" + virtualStickEnable + ", advancedMode=" + virtualStickAdvancedModeEnabled + "}";
    }
}
