package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Describes the type of height mode
 */
@Serializable
enum class HeightMode {

    /**
     * Specifies relative to the take off point
     */
    relativeToStartPoint,

    /**
     * Specifies relative to global WGS84 reference coordinate specification
     */
    WGS84
}
