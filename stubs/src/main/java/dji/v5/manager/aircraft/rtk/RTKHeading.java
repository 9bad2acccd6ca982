// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.rtk;

/** The RTK module's heading (part of RTKLocationInfo); null when it has none. */
public class RTKHeading {
    private final Double heading;

    public RTKHeading(Double heading) { this.heading = heading; }

    public Double getHeading() { return heading; }
}
