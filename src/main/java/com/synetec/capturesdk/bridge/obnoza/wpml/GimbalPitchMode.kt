package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Describes the gimbal pitch control mode
 */
@Serializable
enum class GimbalPitchMode {

    /**
     * Controlled by input value in order
     */
    manual,

    /**
     * Controlled by same parameter on [Placemark]
     */
    usePointSetting
}
