// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.rtkmobilestation;

/** No RTK error is named by this project's callers. */
public enum RTKError {
    ;
}
