package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * How the actions of an action group run. Type: enum[sequence].
 * The name is the serialized value.
 */
@Serializable
enum class ActionGroupMode {
    sequence
}
