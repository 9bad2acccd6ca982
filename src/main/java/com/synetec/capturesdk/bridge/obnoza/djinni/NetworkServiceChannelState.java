package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * RTCM-level and NTRIP-level states share this one enum, and their order does not reflect a
 * connection sequence. Declaration order sets ordinal(), so inserting or moving a constant shifts
 * every later ordinal. Keep UNKNOWN last as the fallback. Some constants, such as DISABLED, are
 * described as outcomes of others. A listener can therefore see a failure state followed by
 * DISABLED.
 */
public enum NetworkServiceChannelState {
    /** RTCM Normal connected status. */
    RTCMCONNECTED,
    /** RTCM server successfully receives the GGA information. */
    RTCMNORMAL,
    /** RTCM current user has activate. */
    RTCMUSERHASACTIVATE,
    /** RTCM current user expires soon, please log in APP. */
    RTCMUSERACCOUNTEXPIRESSOON,
    /** RTCM the user can't use DJI's coordinates together. */
    RTCMUSEDEFAULTMOUNTPOINT,
    /** RTCM NTRIP authentication failed, UNBOUND_ERROR: Checking user information failed. */
    RTCMAUTHFAILED,
    /** RTCM user not bound or does not meet activation conditions. */
    RTCMUSERNOTBOUND,
    /** RTCM current user doesn't active, please log in APP. */
    RTCMUSERNOTACTIVATED,
    /** RTCM user account is expired. */
    ACCOUNTEXPIRED,
    /** RTCM server failed to verify the time stamp, currently +8UTC time sync is supported. */
    RTCMILLEGALUTCTIME,
    /** RTCM setting coordinate failure, it supports changing WGS84 or ECEF after activation. */
    RTCMSETCOORDINATEFAILURE,
    /** RTCM connected and authenticating. */
    RTCMCONNECTING,
    /** RTCM activation failed, this code is only used to notify ERROR events. */
    RTCMACTIVATEDFAILED,
    /** Switched to “non-RTK” function mode. RTCMUSERNOTACTIVATED, RTCMSETCOORDINATEFAILURE, etc. will trigger this status. */
    DISABLED,
    /** The status will be triggered when the Aircraft is disconnected, both dongle and Aircraft are connected to the phone, and the RTK module is connected to the Aircraft. */
    AIRCRAFTDISCONNECTED,
    /** The status will be triggered when the RTK dongle is disconnected, a new dongle connects to the phone, and the RTK module is connected to the Aircraft. */
    RTKDONGLEDISCONNECTED,
    /** The network signal is available, NTRIP Caster is connecting. */
    CONNECTING,
    /** The network signal is available, NTRIP is connected to Caster, and RTK calculation has been performed based on the differential data after successful transmission. */
    TRANSMITTING,
    /** Sign in failed, the network is normal, and the user account verification has failed. */
    LOGINFAILURE,
    /** Invalid request. */
    INVALIDREQUEST,
    /** Sever connected: Account anomaly (failed to authenticate the information). */
    ACCOUNTERROR,
    /** The Network is unreachable (the authentication process will be re-established). */
    NETWORKNOTREACHABLE,
    /** Server connect failed. */
    SERVERNOTREACHABLE,
    /** The service is suspended. */
    SERVICESUSPENSION,
    /** The base station is abnormal and the GGA.Data is invalid. */
    SENDGGANOVALIDBASE,
    /** RTK is starting, this state will be triggered after the RTK module is disconnected/connected to the Aircraft. */
    RTKSTARTPROCESSING,
    /** Current status protocol defaults. */
    DISCONNECTED,
    /** All RTK parameters have been completed and have satisfied the functional requirements, and the following exceptions exist: Parameters are available but not activated. Parameters are activated but not logged in to service. The service has expired or is suspended. */
    READY,
    /** When the aircraft changes, the connection status from the previous SDK will be cleared or the protocol default. */
    UNKNOWN
}
