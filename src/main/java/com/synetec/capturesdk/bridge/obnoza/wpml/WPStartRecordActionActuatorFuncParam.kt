/*
 * Holds a start-record action's parameters: file suffix, payload position, an optional lens list
 * (null by default) and an Int defaulting to 1.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Serialization goes through the parent's shared serializer rather than a generated one.
 */
@Serializable(with = WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer::class)
data class WPStartRecordActionActuatorFuncParam(
    val fileSuffix: String,
    val payloadPositionIndex: Int,
    val payloadLensIndex: List<String>? = null,
    val useGlobalPayloadLensIndex: Int? = 1
) : WPActionActuatorFuncParam()
