/*
 * Holds focus action settings for one payload position and is serialized through the shared
 * actuator parameter serializer instead of a generated one. The focus flags are integers.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

@Serializable(with = WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer::class)
data class WPFocusActionActuatorFuncParam(
    val payloadPositionIndex: Int,
    val isPointFocus: Int,
    val focusX: Double,
    val focusY: Double,
    val focusRegionWidth: Double,
    val focusRegionHeight: Double,
    val isInfiniteFocus: Int,
) : WPActionActuatorFuncParam()
