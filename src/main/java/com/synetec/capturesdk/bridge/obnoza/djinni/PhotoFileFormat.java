package com.synetec.capturesdk.bridge.obnoza.djinni;

/**
 * RAWANDJPEG is a single constant, not a combination of RAW and JPEG, so test for it separately.
 */
public enum PhotoFileFormat {
    /**
     * The RAW format
     */
    RAW,

    /**
     * The JPEG format
     */
    JPEG,

    /**
     * Save files in both RAW and JPEG format at the same time
     */
    RAWANDJPEG,

    /**
     * The 8bit TIFF format
     */
    TIFF_8BIT,

    /**
     * The 14bit TIFF format
     */
    TIFF_14BIT,

    /**
     * The TIFF format for the linear low temperature resolution of thermal camera
     * shot
     */
    TIFF_14BIT_LINEARLOWTEMPRESOLUTION,

    /**
     * The TIFF format for the linear high temperature resolution of thermal camera
     * shot
     */
    TIFF_14BIT_LINEARHIGHTEMPRESOLUTION,

    /**
     * The radiometric JPEG format
     */
    RADIOMETRICJPEG,

    /**
     * The radiometric JPEG format in low temperature resolution
     */
    RADIOMETRICJPEGLOW,

    /**
     * The radiometric JPEG format in high temperature resolution
     */
    RADIOMETRICJPEGHIGH,

    /**
     * The Unknown Type
     */
    UNKNOWN,
    ;
}
