package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum PositioningSolution {
    /**
     * None Solution
     */
    NONE,

    /**
     * This represents a Single Point Positioning Position
     *
     */
    SINGLEPOINT,

    /**
     * The Float RTK mode, 3d positioning except for the altitude
     *
     */
    FLOAT,

    /**
     * The Fixed point RTK mode, centimeter level positioning
     *
     */
    FIXEDPOINT,

    /**
     * The Unknown Solution
     *
     */
    UNKNOWN,
    ;
}
