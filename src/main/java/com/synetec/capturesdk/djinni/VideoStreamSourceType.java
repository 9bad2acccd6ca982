package com.synetec.capturesdk.djinni;

/**
 * Camera lens whose picture the video stream shows.
 */
public enum VideoStreamSourceType {
    DEFAULT,
    WIDE,
    ZOOM,
    INFRARED,
    NDVI,
    VISION,
    MSG,
    MSR,
    MSRE,
    MSNIR,
    RGB,
    UNKNOWN
}
