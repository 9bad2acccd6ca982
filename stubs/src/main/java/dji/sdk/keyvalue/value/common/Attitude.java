// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

/** Pitch, roll and yaw in degrees. */
public class Attitude {
    private Double pitch;
    private Double roll;
    private Double yaw;

    public Attitude(Double pitch, Double roll, Double yaw) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
    }

    public Double getPitch() {
        return pitch;
    }

    public Double getRoll() {
        return roll;
    }

    public Double getYaw() {
        return yaw;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Attitude)) return false;
        Attitude that = (Attitude) o;
        return Objects.equals(pitch, that.pitch)
                && Objects.equals(roll, that.roll)
                && Objects.equals(yaw, that.yaw);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pitch, roll, yaw);
    }

    @Override
    public String toString() {
        return "Attitude{"
                + "pitch=" + pitch
                + ", roll=" + roll
                + ", yaw=" + yaw
                + "}";
    }
}
