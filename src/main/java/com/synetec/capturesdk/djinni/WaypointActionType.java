/*
 * Kinds of waypoint action, parcelled by ordinal, so order matters.
 */
package com.synetec.capturesdk.djinni;

public enum WaypointActionType {
    TAKEPHOTO,
    STARTPHOTOINTERVAL,
    STOPPHOTOINTERVAL,
    STARTPHOTODISTANCE,
    STOPPHOTODISTANCE,
    STARTVIDEO,
    STOPVIDEO,
    STOPMISSION,
    REQUIRED
}
