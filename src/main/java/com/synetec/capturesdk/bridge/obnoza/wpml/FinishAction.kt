/*
 * Serializable finish choices: go home, no action, auto-land or first waypoint. Each name is its
 * serialized value.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Type:enum[goHome,noAction,autoLand,gotoFirstWaypoint].
 */
@Serializable
enum class FinishAction {
    goHome,
    noAction,
    autoLand,
    gotoFirstWaypoint,
}
