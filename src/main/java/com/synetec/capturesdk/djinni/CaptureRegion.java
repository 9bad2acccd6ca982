/*
 * Immutable holder of one capture region shape; each Waypoint carries one, and BridgeMission
 * parcels only the shape's ordinal from it.
 */
package com.synetec.capturesdk.djinni;

import javax.annotation.Nonnull;

/**
 * The capture region a waypoint belongs to.
 */
public final class CaptureRegion {

    /*package*/ final CaptureRegionShape mShape;

    public CaptureRegion(
            @Nonnull CaptureRegionShape shape) {
        this.mShape = shape;
    }

    @Nonnull
    public CaptureRegionShape getShape() {
        return mShape;
    }

    @Override
    public String toString() {
        return "CaptureRegion{" +
                "mShape=" + mShape +
                "}";
    }
}
