/*
 * Heading path modes; serialized by exact name, so renaming alters output.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

@Serializable
enum class WaypointHeadingPathMode {
    clockwise,
    counterClockwise,
    followBadArc
}
