/*
 * Immutable snapshot of the current FlightControllerFlightMode, the RemoteControllerFlightMode
 * assigned to each of three switch positions, the selected position and a validity flag for that
 * position, delivered by FlightModesStateListener.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.Nonnull;

/**
 * equals and hashCode are not overridden, so two instances with identical values compare unequal;
 * compare the getters to detect a change.
 */
public final class FlightModesState {

    final FlightControllerFlightMode mFlightMode;
    final RemoteControllerFlightMode mSwitch0Mode;
    final RemoteControllerFlightMode mSwitch1Mode;
    final RemoteControllerFlightMode mSwitch2Mode;
    final FlightModeSwitchState mSelectedSwitch;
    final boolean mIsSwitchPositionValid;

    public FlightModesState(@Nonnull FlightControllerFlightMode flightMode, @Nonnull RemoteControllerFlightMode switch0Mode, @Nonnull RemoteControllerFlightMode switch1Mode, @Nonnull RemoteControllerFlightMode switch2Mode, @Nonnull FlightModeSwitchState selectedSwitch, boolean isSwitchPositionValid) {
        mFlightMode = flightMode;
        mSwitch0Mode = switch0Mode;
        mSwitch1Mode = switch1Mode;
        mSwitch2Mode = switch2Mode;
        mSelectedSwitch = selectedSwitch;
        mIsSwitchPositionValid = isSwitchPositionValid;
    }

    @Nonnull
    public FlightControllerFlightMode getFlightMode() {
        return mFlightMode;
    }

    @Nonnull
    public RemoteControllerFlightMode getSwitch0Mode() {
        return mSwitch0Mode;
    }

    @Nonnull
    public RemoteControllerFlightMode getSwitch1Mode() {
        return mSwitch1Mode;
    }

    @Nonnull
    public RemoteControllerFlightMode getSwitch2Mode() {
        return mSwitch2Mode;
    }

    @Nonnull
    public FlightModeSwitchState getSelectedSwitch() {
        return mSelectedSwitch;
    }

    public boolean getIsSwitchPositionValid() {
        return mIsSwitchPositionValid;
    }

    @Override
    public String toString() {
        return "FlightModesState{" + "mFlightMode=" + mFlightMode + "," + "mSwitch0Mode=" + mSwitch0Mode + "," + "mSwitch1Mode=" + mSwitch1Mode + "," + "mSwitch2Mode=" + mSwitch2Mode + "," + "mSelectedSwitch=" + mSelectedSwitch + "," + "mIsSwitchPositionValid=" + mIsSwitchPositionValid + "}";
    }
}
