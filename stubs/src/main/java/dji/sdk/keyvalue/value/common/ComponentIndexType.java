// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.common;

/** Which of several equal components a key addresses. */
public enum ComponentIndexType {
    LEFT_OR_MAIN,
    AGGREGATION
}
