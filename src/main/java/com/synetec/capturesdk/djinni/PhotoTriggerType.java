package com.synetec.capturesdk.djinni;

/**
 * How a mission's photos are triggered.
 */
public enum PhotoTriggerType {
    TIMELAPSE,
    APP
}
