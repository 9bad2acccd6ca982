// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.rtkmobilestation;

import java.util.Objects;

/** Take-off altitude recorded by RTK, and whether it is valid. */
public class RTKTakeoffAltitudeInfo {
    private Boolean valid;
    private Double altitude;

    public RTKTakeoffAltitudeInfo(Boolean valid, Double altitude) {
        this.valid = valid;
        this.altitude = altitude;
    }

    public Boolean getValid() {
        return valid;
    }

    public Double getAltitude() {
        return altitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RTKTakeoffAltitudeInfo)) return false;
        RTKTakeoffAltitudeInfo that = (RTKTakeoffAltitudeInfo) o;
        return Objects.equals(valid, that.valid)
                && Objects.equals(altitude, that.altitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(valid, altitude);
    }

    @Override
    public String toString() {
        return "RTKTakeoffAltitudeInfo{"
                + "valid=" + valid
                + ", altitude=" + altitude
                + "}";
    }
}
