// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class LocationCoordinate2D {
    private Double latitude;
    private Double longitude;

    public LocationCoordinate2D(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationCoordinate2D)) return false;
        LocationCoordinate2D that = (LocationCoordinate2D) o;
        return Objects.equals(latitude, that.latitude)
                && Objects.equals(longitude, that.longitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "LocationCoordinate2D{"
                + "latitude=" + latitude
                + ", longitude=" + longitude
                + "}";
    }
}
