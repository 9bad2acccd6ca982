/*
 * Immutable triple of velocity components, stored exactly as passed with no range check; toString
 * lists them as x, y, z, matching the constructor's argument order.
 */
package com.synetec.capturesdk.djinni;

/**
 * Velocity on the three axes in meters per second.
 */
public final class Velocity {

    /*package*/ final double mX;

    /*package*/ final double mY;

    /*package*/ final double mZ;

    public Velocity(
            double x,
            double y,
            double z) {
        this.mX = x;
        this.mY = y;
        this.mZ = z;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    public double getZ() {
        return mZ;
    }

    @Override
    public String toString() {
        return "Velocity{" +
                "mX=" + mX + "," +
                "mY=" + mY + "," +
                "mZ=" + mZ +
                "}";
    }
}
