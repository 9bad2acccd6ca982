// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.flightcontroller;

/** No reason is named by this project's callers. */
public enum FlightControlAuthorityChangeReason {
    ;
}
