/*
 * Serializable actuator actions. kotlinx.serialization encodes each constant by its name, so
 * renaming one changes the encoded data.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

@Serializable
enum class ActionActuatorFunc {
    takePhoto,
    startRecord,
    stopRecord,
    focus,
    zoom,
    customDirName,
    gimbalRotate,
    gimbalEvenlyRotate,
    rotateYaw,
    hover
}
