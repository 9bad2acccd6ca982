package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.KSerializer

/**
 * Written by the parent's shared serializer, not a generated one. useGlobalPayloadLensIndex
 * defaults to 1 and payloadLensIndex to null.
 */
data class WPStartRecordActionActuatorFuncParam(
    val fileSuffix: String,
    val payloadPositionIndex: Int,
    val payloadLensIndex: List<String>? = null,
    val useGlobalPayloadLensIndex: Int? = 1
) : WPActionActuatorFuncParam() {
    companion object {
        /**
         * This cast is unchecked, because type arguments are erased at runtime.
         */
        fun serializer(): KSerializer<WPStartRecordActionActuatorFuncParam> =
            WPActionActuatorFuncParamSerializer() as KSerializer<WPStartRecordActionActuatorFuncParam>
    }
}
