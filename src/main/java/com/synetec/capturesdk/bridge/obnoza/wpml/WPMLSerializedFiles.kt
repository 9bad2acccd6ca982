package com.synetec.capturesdk.bridge.obnoza.wpml

/**
 * Data class to hold both serialized WPML files as strings.
 *
 * @property template Serialized template content.
 * @property waylines Serialized waylines content.
 */
data class WPMLSerializedFiles(
    val template: String,
    val waylines: String
)
