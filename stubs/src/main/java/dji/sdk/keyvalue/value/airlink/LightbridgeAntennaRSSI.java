// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.airlink;

import java.util.Objects;

/** Signal strength of the two Lightbridge antennas. */
public class LightbridgeAntennaRSSI {
    private Integer antenna1;
    private Integer antenna2;

    public LightbridgeAntennaRSSI(Integer antenna1, Integer antenna2) {
        this.antenna1 = antenna1;
        this.antenna2 = antenna2;
    }

    public Integer getAntenna1() {
        return antenna1;
    }

    public Integer getAntenna2() {
        return antenna2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LightbridgeAntennaRSSI)) return false;
        LightbridgeAntennaRSSI that = (LightbridgeAntennaRSSI) o;
        return Objects.equals(antenna1, that.antenna1)
                && Objects.equals(antenna2, that.antenna2);
    }

    @Override
    public int hashCode() {
        return Objects.hash(antenna1, antenna2);
    }

    @Override
    public String toString() {
        return "LightbridgeAntennaRSSI{"
                + "antenna1=" + antenna1
                + ", antenna2=" + antenna2
                + "}";
    }
}
