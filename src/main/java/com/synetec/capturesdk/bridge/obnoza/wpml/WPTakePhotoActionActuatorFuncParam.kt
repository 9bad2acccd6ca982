package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.KSerializer

/**
 * Same fields and defaults as the start-record parameters. useGlobalPayloadLensIndex stays 1
 * unless a caller passes another value or null.
 */
data class WPTakePhotoActionActuatorFuncParam(
    val fileSuffix: String,
    val payloadPositionIndex: Int,
    val payloadLensIndex: List<String>? = null,
    val useGlobalPayloadLensIndex: Int? = 1
) : WPActionActuatorFuncParam() {
    companion object {
        /**
         * This cast is unchecked, because type arguments are erased at runtime.
         */
        fun serializer(): KSerializer<WPTakePhotoActionActuatorFuncParam> =
            WPActionActuatorFuncParamSerializer() as KSerializer<WPTakePhotoActionActuatorFuncParam>
    }
}
