package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Coordinate system of the wayline. Type: enum[WGS84].
 * The name is the serialized value.
 */
@Serializable
enum class CoordinateMode {
    WGS84
}
