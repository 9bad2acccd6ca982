/*
 * Serializable rotation mode; the constant names become the serialized values unchanged.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

@Serializable enum class RotateMode {
    relativeAngle,
    absoluteAngle
}
