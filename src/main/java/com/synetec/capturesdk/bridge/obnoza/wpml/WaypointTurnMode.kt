/*
 * Waypoint turn modes; serialization emits each constant's exact name, so renaming one changes
 * output.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

@Serializable
enum class WaypointTurnMode {
    coordinateTurn,
    toPointAndStopWithDiscontinuityCurvature,
    toPointAndStopWithContinuityCurvature,
    toPointAndPassWithContinuityCurvature
}
