// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.flightcontroller;

import java.util.Objects;

/** One virtual stick command: the four stick values and the modes they are read in. */
public class VirtualStickFlightControlParam {
    private Double pitch;
    private Double roll;
    private Double yaw;
    private Double verticalThrottle;
    private VerticalControlMode verticalControlMode;
    private RollPitchControlMode rollPitchControlMode;
    private YawControlMode yawControlMode;
    private FlightCoordinateSystem rollPitchCoordinateSystem;

    public VirtualStickFlightControlParam(Double pitch, Double roll, Double yaw, Double verticalThrottle, VerticalControlMode verticalControlMode, RollPitchControlMode rollPitchControlMode, YawControlMode yawControlMode, FlightCoordinateSystem rollPitchCoordinateSystem) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
        this.verticalThrottle = verticalThrottle;
        this.verticalControlMode = verticalControlMode;
        this.rollPitchControlMode = rollPitchControlMode;
        this.yawControlMode = yawControlMode;
        this.rollPitchCoordinateSystem = rollPitchCoordinateSystem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VirtualStickFlightControlParam)) return false;
        VirtualStickFlightControlParam that = (VirtualStickFlightControlParam) o;
        return Objects.equals(pitch, that.pitch)
                && Objects.equals(roll, that.roll)
                && Objects.equals(yaw, that.yaw)
                && Objects.equals(verticalThrottle, that.verticalThrottle)
                && Objects.equals(verticalControlMode, that.verticalControlMode)
                && Objects.equals(rollPitchControlMode, that.rollPitchControlMode)
                && Objects.equals(yawControlMode, that.yawControlMode)
                && Objects.equals(rollPitchCoordinateSystem, that.rollPitchCoordinateSystem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pitch, roll, yaw, verticalThrottle, verticalControlMode, rollPitchControlMode, yawControlMode, rollPitchCoordinateSystem);
    }

    @Override
    public String toString() {
        return "VirtualStickFlightControlParam{"
                + "pitch=" + pitch
                + ", roll=" + roll
                + ", yaw=" + yaw
                + ", verticalThrottle=" + verticalThrottle
                + ", verticalControlMode=" + verticalControlMode
                + ", rollPitchControlMode=" + rollPitchControlMode
                + ", yawControlMode=" + yawControlMode
                + ", rollPitchCoordinateSystem=" + rollPitchCoordinateSystem
                + "}";
    }
}
