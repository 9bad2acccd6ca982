/*
 * Serializable choice of going back, landing or hovering. Constant names are the serialized
 * values.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Type:enum[goBack,landing,hover].
 */
@Serializable
enum class ExecuteRCLostAction {
    goBack,
    landing,
    hover,
}
