package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Height mode used when executing a flight route.
 * Type: enum[relativeToStartPoint,WGS84].
 */
@Serializable
enum class ExecuteHeightMode {
    /**
     * WGS84 keeps its uppercase spelling because the name itself is serialized.
     */
    relativeToStartPoint,
    WGS84,
}
