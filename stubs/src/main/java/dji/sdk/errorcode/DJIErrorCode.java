// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.errorcode;

/**
 * Error codes; an IDJIError's errorCode() is one of these names.
 */
public enum DJIErrorCode {
    RTK_GET_AUTH_ENC_FAILED,
    RTK_CUSTOM_NETWORK_SETTING_INVALID,
    RTK_ALREADY_STARED,
    RTK_INVALID_GPS_DATA,
    RTK_INCORRECT_REFERENCE_STATION_SOURCE,
    RTK_ACCOUNT_NOT_LOGGED_IN_OR_EXPIRED,
    RTK_ACCOUNT_UNACTIVATED,
    RTK_INVALID_REQUEST,
    RTK_SERVER_NOT_REACHABLE,
    RTK_ACCOUNT_ERROR
}
