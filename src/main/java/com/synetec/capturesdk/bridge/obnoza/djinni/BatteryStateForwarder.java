package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.IntegerListener;

import javax.annotation.CheckForNull;

/**
 * Forwards battery levels in percent. Each setter replaces the earlier listener; null detaches it.
 */
public interface BatteryStateForwarder {
    void setControllerBatteryLevelListener(@CheckForNull IntegerListener listener);

    void setDroneBatteryLevelListener(@CheckForNull IntegerListener listener);
}
