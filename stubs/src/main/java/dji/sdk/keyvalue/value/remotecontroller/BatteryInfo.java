// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.remotecontroller;

import java.util.Objects;

/** Battery of the remote controller. */
public class BatteryInfo {
    private Integer batteryPercent;

    public BatteryInfo(Integer batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public Integer getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(Integer batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatteryInfo)) return false;
        BatteryInfo that = (BatteryInfo) o;
        return Objects.equals(batteryPercent, that.batteryPercent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(batteryPercent);
    }

    @Override
    public String toString() {
        return "BatteryInfo{"
                + "batteryPercent=" + batteryPercent
                + "}";
    }
}
