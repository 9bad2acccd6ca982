// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.rtkbasestation;

public enum RTKReferenceStationSource {
    NONE,
    BASE_STATION,
    CUSTOM_NETWORK_SERVICE,
    QX_NETWORK_SERVICE,
    UNKNOWN
}
