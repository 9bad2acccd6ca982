/*
 * Holds gimbal rotate parameters: a mode string, an Int enable flag and Int angle for pitch, roll
 * and yaw, a rotate time with its flag, and a payload position index.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Encoded by the parent class's serializer rather than a generated one.
 */
@Serializable(with = WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer::class)
data class WPGimbalActionActuatorFuncParam(
    val gimbalRotateMode: String,
    val gimbalPitchRotateEnable: Int,
    val gimbalPitchRotateAngle: Int,
    val gimbalRollRotateEnable: Int,
    val gimbalRollRotateAngle: Int,
    val gimbalYawRotateEnable: Int,
    val gimbalYawRotateAngle: Int,
    val gimbalRotateTimeEnable: Int,
    val gimbalRotateTime: Int,
    val payloadPositionIndex: Int,
) : WPActionActuatorFuncParam()
