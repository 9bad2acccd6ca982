// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.gimbal;

import java.util.Objects;

/** A gimbal rotation: angles (null or ignored axes stay), duration in seconds and timeout. */
public class GimbalAngleRotation {
    private GimbalAngleRotationMode mode;
    private Double pitch;
    private Double roll;
    private Double yaw;
    private Boolean pitchIgnored;
    private Boolean rollIgnored;
    private Boolean yawIgnored;
    private Double duration;
    private Boolean jointReferenceUsed;
    private Integer timeout;

    /**
     * Fields of this stub can be given only through this constructor, since it has no getters or
     * setters; the SDK's class also offers getters and setters for them.
     */
    public GimbalAngleRotation(GimbalAngleRotationMode mode, Double pitch, Double roll, Double yaw, Boolean pitchIgnored, Boolean rollIgnored, Boolean yawIgnored, Double duration, Boolean jointReferenceUsed, Integer timeout) {
        this.mode = mode;
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
        this.pitchIgnored = pitchIgnored;
        this.rollIgnored = rollIgnored;
        this.yawIgnored = yawIgnored;
        this.duration = duration;
        this.jointReferenceUsed = jointReferenceUsed;
        this.timeout = timeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GimbalAngleRotation)) return false;
        GimbalAngleRotation that = (GimbalAngleRotation) o;
        return Objects.equals(mode, that.mode)
                && Objects.equals(pitch, that.pitch)
                && Objects.equals(roll, that.roll)
                && Objects.equals(yaw, that.yaw)
                && Objects.equals(pitchIgnored, that.pitchIgnored)
                && Objects.equals(rollIgnored, that.rollIgnored)
                && Objects.equals(yawIgnored, that.yawIgnored)
                && Objects.equals(duration, that.duration)
                && Objects.equals(jointReferenceUsed, that.jointReferenceUsed)
                && Objects.equals(timeout, that.timeout);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode, pitch, roll, yaw, pitchIgnored, rollIgnored, yawIgnored, duration, jointReferenceUsed, timeout);
    }

    @Override
    public String toString() {
        return "GimbalAngleRotation{"
                + "mode=" + mode
                + ", pitch=" + pitch
                + ", roll=" + roll
                + ", yaw=" + yaw
                + ", pitchIgnored=" + pitchIgnored
                + ", rollIgnored=" + rollIgnored
                + ", yawIgnored=" + yawIgnored
                + ", duration=" + duration
                + ", jointReferenceUsed=" + jointReferenceUsed
                + ", timeout=" + timeout
                + "}";
    }
}
