package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.BoolListener;

import javax.annotation.CheckForNull;

/**
 * Forwards whether the compass is calibrated. Null detaches the listener.
 */
public interface CalibrationStateForwarder {
    void setIsCompassCalibratedListener(@CheckForNull BoolListener listener);
}
