/*
 * Holds parameters for an even pitch rotation of the gimbal: a Float angle and a payload position
 * index.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Encoded by the parent class's serializer, not a generated one.
 */
@Serializable(with = WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer::class)
data class WPGimbalPitchEvenlyRotateActionActuatorFuncParam(
    val gimbalPitchEvenlyRotateAngle: Float,
    val payloadPositionIndex: Int,
) : WPActionActuatorFuncParam()
