// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.rtkmobilestation;

import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import java.util.Objects;

/** RTK fix of the aircraft (mobile station) and base station, with standard deviations in metres. */
public class RTKLocation {
    private RTKPositioningSolution positioningSolution;
    private LocationCoordinate3D mobileStationLocation;
    private LocationCoordinate3D baseStationLocation;
    private Double stdLatitude;
    private Double stdLongitude;
    private Double stdAltitude;

    /**
     * This stub has getters but no setters, so a location cannot change after construction; the
     * SDK's class also offers setters.
     */
    public RTKLocation(RTKPositioningSolution positioningSolution, LocationCoordinate3D mobileStationLocation, LocationCoordinate3D baseStationLocation, Double stdLatitude, Double stdLongitude, Double stdAltitude) {
        this.positioningSolution = positioningSolution;
        this.mobileStationLocation = mobileStationLocation;
        this.baseStationLocation = baseStationLocation;
        this.stdLatitude = stdLatitude;
        this.stdLongitude = stdLongitude;
        this.stdAltitude = stdAltitude;
    }

    public RTKPositioningSolution getPositioningSolution() {
        return positioningSolution;
    }

    public LocationCoordinate3D getMobileStationLocation() {
        return mobileStationLocation;
    }

    public LocationCoordinate3D getBaseStationLocation() {
        return baseStationLocation;
    }

    public Double getStdLatitude() {
        return stdLatitude;
    }

    public Double getStdLongitude() {
        return stdLongitude;
    }

    public Double getStdAltitude() {
        return stdAltitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RTKLocation)) return false;
        RTKLocation that = (RTKLocation) o;
        return Objects.equals(positioningSolution, that.positioningSolution)
                && Objects.equals(mobileStationLocation, that.mobileStationLocation)
                && Objects.equals(baseStationLocation, that.baseStationLocation)
                && Objects.equals(stdLatitude, that.stdLatitude)
                && Objects.equals(stdLongitude, that.stdLongitude)
                && Objects.equals(stdAltitude, that.stdAltitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(positioningSolution, mobileStationLocation, baseStationLocation, stdLatitude, stdLongitude, stdAltitude);
    }

    @Override
    public String toString() {
        return "RTKLocation{"
                + "positioningSolution=" + positioningSolution
                + ", mobileStationLocation=" + mobileStationLocation
                + ", baseStationLocation=" + baseStationLocation
                + ", stdLatitude=" + stdLatitude
                + ", stdLongitude=" + stdLongitude
                + ", stdAltitude=" + stdAltitude
                + "}";
    }
}
