package com.synetec.capturesdk.bridge.obnoza.djinni;

/** The state of the camera. */
public enum CameraMode {
    /** The camera is in shoot photo mode. */
    SHOOTPHOTO,
    /** The camera is in record video mode. */
    RECORDVIDEO,
    /** The camera is in photo interval mode. */
    PHOTOINTERVAL,
    /** The camera is in photo hyper light mode. */
    PHOTOHYPERLIGHT,
    /** The camera is in photo panorama mode. */
    PHOTOPANORAMA,
    /** The camera is in photo super resolution mode. */
    PHOTOSUPERRESOLUTION,
    /** The camera is in photo aeb mode. */
    PHOTOAEB,
    /** The camera is in photo burst mode. */
    PHOTOBURST,
    /** The camera is in photo high resolution mode. */
    PHOTOHIGHRESOLUTION,
    /** Unknown mode. */
    UNKNOWN;
}
