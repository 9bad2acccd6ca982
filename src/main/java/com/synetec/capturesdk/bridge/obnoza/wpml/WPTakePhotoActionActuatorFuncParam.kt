/*
 * Holds a take-photo action's parameters, with the same fields and defaults as the start-record
 * parameters.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Serialization goes through the parent's shared serializer rather than a generated one.
 */
@Serializable(with = WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer::class)
data class WPTakePhotoActionActuatorFuncParam(
    val fileSuffix: String,
    val payloadPositionIndex: Int,
    val payloadLensIndex: List<String>? = null,
    val useGlobalPayloadLensIndex: Int? = 1
) : WPActionActuatorFuncParam()
