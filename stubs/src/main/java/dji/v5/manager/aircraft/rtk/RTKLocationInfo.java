// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.rtk;

import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.sdk.keyvalue.value.rtkmobilestation.RTKLocation;

/** The RTK module's location report; each part may be null. Reported through RTKCenter.updateLocationInfo. */
public class RTKLocationInfo {
    private final RTKLocation rtkLocation;
    private final RTKHeading rtkHeading;
    private final LocationCoordinate3D real3DLocation;
    private final Double realHeading;

    public RTKLocationInfo(RTKLocation rtkLocation, RTKHeading rtkHeading,
                           LocationCoordinate3D real3DLocation, Double realHeading) {
        this.rtkLocation = rtkLocation;
        this.rtkHeading = rtkHeading;
        this.real3DLocation = real3DLocation;
        this.realHeading = realHeading;
    }

    public RTKLocation getRtkLocation() { return rtkLocation; }

    public RTKHeading getRtkHeading() { return rtkHeading; }

    public LocationCoordinate3D getReal3DLocation() { return real3DLocation; }

    public Double getRealHeading() { return realHeading; }
}
