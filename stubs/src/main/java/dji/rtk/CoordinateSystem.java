// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.rtk;

/**
 * Coordinate systems of the network RTK service.
 */
public enum CoordinateSystem {
    WGS84,
    CGCS2000,
    UNKNOWN
}
