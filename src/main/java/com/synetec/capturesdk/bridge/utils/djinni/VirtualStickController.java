package com.synetec.capturesdk.bridge.utils.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Virtual stick control of the aircraft. The control modes and coordinate system set here apply to
 * the control data sent afterwards.
 */
public interface VirtualStickController {
    void setVirtualStickEnabledListener(@CheckForNull BoolListener listener);

    boolean isVirtualStickAdvancedModeEnabled();

    /**
     * While virtual stick is enabled, callback is called every periodInMillis.
     */
    void setRunnableCallback(int periodInMillis, @CheckForNull VirtualStickRunnable callback);

    void setVirtualStickModeEnabled(boolean enabled, @CheckForNull CompletionWithErrorListener completion);

    void getVirtualStickModeEnabled(@CheckForNull BoolListener successHandler, @CheckForNull CompletionWithErrorListener errorHandler);

    void sendVirtualStickFlightControlData(@Nonnull VirtualStickControlData controlData, @CheckForNull CompletionWithErrorListener completion);

    void setRollPitchCoordinateSystem(@Nonnull VirtualStickFlightCoordinateSystem system);

    @Nonnull
    VirtualStickFlightCoordinateSystem rollPitchCoordinateSystem();

    void setVerticalControlMode(@Nonnull VirtualStickVerticalControlMode mode);

    @Nonnull
    VirtualStickVerticalControlMode verticalControlMode();

    void setYawControlMode(@Nonnull VirtualStickYawControlMode mode);

    @Nonnull
    VirtualStickYawControlMode yawControlMode();

    void setRollPitchControlMode(@Nonnull VirtualStickRollPitchControlMode mode);

    @Nonnull
    VirtualStickRollPitchControlMode rollPitchControlMode();

    boolean isVirtualStickControlModeAvailable();
}
