/*
 * Carries zoom parameters and is serialized through the shared WPActionActuatorFuncParam
 * serializer rather than a generated one.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

@Serializable(with = WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer::class)
data class WPZoomActionActuatorFuncParam(
    val payloadPositionIndex: Int,
    val focalLength: Int,
) : WPActionActuatorFuncParam()
