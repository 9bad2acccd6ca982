/*
 * Serializable choice between continuing and running the lost action. Names serialize verbatim.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Type:enum[goContinue,executeLostAction].
 */
@Serializable
enum class ExitOnRCLost {
    goContinue,
    executeLostAction,
}
