// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.simulator;

import dji.sdk.keyvalue.value.common.LocationCoordinate2D;

/** Where the simulated aircraft starts and how many satellites it sees. */
public class InitializationSettings {
    private final LocationCoordinate2D location;
    private final int satelliteCount;

    private InitializationSettings(LocationCoordinate2D location, int satelliteCount) {
        this.location = location;
        this.satelliteCount = satelliteCount;
    }

    public static InitializationSettings createInstance(LocationCoordinate2D location, int satelliteCount) {
        return new InitializationSettings(location, satelliteCount);
    }

    public LocationCoordinate2D getLocation() { return location; }

    public int getSatelliteCount() { return satelliteCount; }

    @Override
    public String toString() {
        return "InitializationSettings{location=" + location + ", satelliteCount=" + satelliteCount + "}";
    }
}
