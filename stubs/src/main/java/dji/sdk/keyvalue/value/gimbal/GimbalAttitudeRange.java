// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.gimbal;

import dji.sdk.keyvalue.value.common.DoubleMinMax;
import java.util.Objects;

/** The range the gimbal can reach, per axis. */
public class GimbalAttitudeRange {
    private DoubleMinMax pitch;

    public GimbalAttitudeRange(DoubleMinMax pitch) {
        this.pitch = pitch;
    }

    public DoubleMinMax getPitch() {
        return pitch;
    }

    public void setPitch(DoubleMinMax pitch) {
        this.pitch = pitch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GimbalAttitudeRange)) return false;
        GimbalAttitudeRange that = (GimbalAttitudeRange) o;
        return Objects.equals(pitch, that.pitch);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pitch);
    }

    @Override
    public String toString() {
        return "GimbalAttitudeRange{"
                + "pitch=" + pitch
                + "}";
    }
}
