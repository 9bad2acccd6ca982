/*
 * Holds a stop-record action's parameters: a payload position and an optional lens list.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Serialized by the parent's shared serializer, not a generated one.
 */
@Serializable(with = WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer::class)
data class WPStopRecordActionActuatorFuncParam(
    val payloadPositionIndex: Int,
    val payloadLensIndex: List<String>? = null
) : WPActionActuatorFuncParam()
