package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * How the aircraft flies from its current position to the starting waypoint of the route.
 * Type: enum[safely,pointToPoint].
 */
@Serializable
enum class FlyToWaylineMode {
    /**
     * Serialized by name, so safely and pointToPoint must keep this spelling.
     */
    safely,
    pointToPoint,
}
