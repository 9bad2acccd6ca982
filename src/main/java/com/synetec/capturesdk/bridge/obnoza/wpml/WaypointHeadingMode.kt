/*
 * Waypoint heading modes, serialized by exact constant name, so casing matters.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

@Serializable
enum class WaypointHeadingMode {
    followWayline,
    manually,
    fixed,
    smoothTransition
}
