package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.KSerializer

/**
 * As with the gimbal rotate param, encoding goes through the shared base-class serializer.
 */
data class WPGimbalPitchEvenlyRotateActionActuatorFuncParam(
    val gimbalPitchEvenlyRotateAngle: Float,
    val payloadPositionIndex: Int,
) : WPActionActuatorFuncParam() {
    companion object {
        /**
         * The type argument is erased, so this cast is not checked.
         */
        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<WPGimbalPitchEvenlyRotateActionActuatorFuncParam> =
            WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer() as KSerializer<WPGimbalPitchEvenlyRotateActionActuatorFuncParam>
    }
}
