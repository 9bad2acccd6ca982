package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.KSerializer

/**
 * Written by the parent's shared serializer. payloadLensIndex defaults to null when omitted.
 */
data class WPStopRecordActionActuatorFuncParam(
    val payloadPositionIndex: Int,
    val payloadLensIndex: List<String>? = null
) : WPActionActuatorFuncParam() {
    companion object {
        /**
         * Returns a new shared serializer. The cast does no runtime check, because type arguments
         * are erased.
         */
        fun serializer(): KSerializer<WPStopRecordActionActuatorFuncParam> =
            WPActionActuatorFuncParamSerializer() as KSerializer<WPStopRecordActionActuatorFuncParam>
    }
}
