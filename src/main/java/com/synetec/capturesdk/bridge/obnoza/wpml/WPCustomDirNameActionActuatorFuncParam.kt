/*
 * Holds the parameters for an action that sets an output directory for a payload position.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * Encoding goes through the base class's custom serializer, not generated code.
 */
@Serializable(with = WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer::class)
internal data class WPCustomDirNameActionActuatorFuncParam(
    val payloadPositionIndex: Int,

    // Name of the output directory.
    val directoryName: String,
) : WPActionActuatorFuncParam()
