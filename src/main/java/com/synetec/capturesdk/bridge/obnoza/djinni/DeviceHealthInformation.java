/*
 * Immutable record of one health entry: an id, sensor and component indices, a title, a
 * description and a warning level. Every field is final and set only by the constructor, and
 * toString prints all six. There is no equals or hashCode override, so instances compare by
 * identity, unlike Diagnostic.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.Nonnull;

public final class DeviceHealthInformation {

    final String mInformationId;

    /**
     * A plain int with no range check; any value, negative ones included, is stored as given.
     */
    final int mSensorIndex;

    final int mComponentIndex;

    final String mTitle;

    final String mDescription;

    final HealthManagerWarningLevel mWarningLevel;

    public DeviceHealthInformation(
            @Nonnull String InformationId,
            int SensorIndex,
            int ComponentIndex,
            @Nonnull String Title,
            @Nonnull String Description,
            @Nonnull HealthManagerWarningLevel WarningLevel) {
        this.mInformationId = InformationId;
        this.mSensorIndex = SensorIndex;
        this.mComponentIndex = ComponentIndex;
        this.mTitle = Title;
        this.mDescription = Description;
        this.mWarningLevel = WarningLevel;
    }

    @Nonnull
    public String getInformationId() {
        return mInformationId;
    }

    public int getSensorIndex() {
        return mSensorIndex;
    }

    public int getComponentIndex() {
        return mComponentIndex;
    }

    @Nonnull
    public String getTitle() {
        return mTitle;
    }

    @Nonnull
    public String getDescription() {
        return mDescription;
    }

    @Nonnull
    public HealthManagerWarningLevel getWarningLevel() {
        return mWarningLevel;
    }

    @Override
    public String toString() {
        return "DeviceHealthInformation{" +
                "mInformationId=" + mInformationId + "," +
                "mSensorIndex=" + mSensorIndex + "," +
                "mComponentIndex=" + mComponentIndex + "," +
                "mTitle=" + mTitle + "," +
                "mDescription=" + mDescription + "," +
                "mWarningLevel=" + mWarningLevel +
                "}";
    }
}
