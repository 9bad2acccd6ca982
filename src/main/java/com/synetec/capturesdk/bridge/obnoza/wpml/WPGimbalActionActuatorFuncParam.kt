package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.KSerializer

/**
 * Encoding is delegated to the shared base-class serializer, not one generated from these fields.
 */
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
) : WPActionActuatorFuncParam() {
    companion object {
        /**
         * Unchecked cast: erasure means nothing verifies the shared serializer's type at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<WPGimbalActionActuatorFuncParam> =
            WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer() as KSerializer<WPGimbalActionActuatorFuncParam>
    }
}
