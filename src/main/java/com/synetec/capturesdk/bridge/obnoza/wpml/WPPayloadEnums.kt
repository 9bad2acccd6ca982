/*
 * Gives each payload model fixed type and sub-type numbers, and builds from them the two WPML
 * records that describe a payload: info (type, sub-type, position) and params (position, lens
 * list). Both builders take the same position index, defaulting to 0.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

// Payload type and sub-type values written to the WPML payload info
sealed class WPPayloadEnums(val enumValue: Int, val subEnumValue: Int? = null) {
    object M30 : WPPayloadEnums(52)
    object M30T : WPPayloadEnums(53)
    /**
     * P1 and P1_24mm carry identical numbers, so they produce identical payload info.
     */
    object P1 : WPPayloadEnums(50, 0)
    object P1_24mm : WPPayloadEnums(50, 0)
    object P1_35mm : WPPayloadEnums(50, 1)
    object P1_50mm : WPPayloadEnums(50, 2)
    object L1 : WPPayloadEnums(90742)
    object H20T : WPPayloadEnums(43)
    object H20 : WPPayloadEnums(42)
    object H20N : WPPayloadEnums(61)
    object M3M : WPPayloadEnums(68)
    object M3T : WPPayloadEnums(67)
    object M3E : WPPayloadEnums(66)

    /**
     * A null sub-type is written as 0, so M30 and P1 both give sub-type 0.
     */
    fun toPayloadInfo(payloadPositionIndex: Int = 0): WPPayloadInfo {
        return WPPayloadInfo(
            payloadEnumValue = this.enumValue,
            payloadSubEnumValue = this.subEnumValue ?: 0,
            payloadPositionIndex = payloadPositionIndex,
        )
    }

    // The image format is the comma-separated list of lenses used by the payload
    fun toPayloadParam(payloadPositionIndex: Int = 0): WPPayloadParams {
        // Objects are matched by identity, so types without a branch (P1_24mm and the other P1
        // variants, L1, H20, H20T, H20N) get an empty list, which joins to an empty string.
        val imageFormat = when (this) {
            M30 -> listOf(MissionPayloadLensIndex.wide)
            M30T -> listOf(MissionPayloadLensIndex.wide)
            M3E -> listOf(MissionPayloadLensIndex.wide)
            M3T -> listOf(
                MissionPayloadLensIndex.wide,
                MissionPayloadLensIndex.ir
            )
            M3M -> listOf(
                MissionPayloadLensIndex.wide,
                MissionPayloadLensIndex.narrow_band
            )
            P1 -> listOf(MissionPayloadLensIndex.wide)
            else -> listOf<MissionPayloadLensIndex>()
        }.joinToString(",")

        return WPPayloadParams(
            payloadPositionIndex = payloadPositionIndex,
            imageFormat = imageFormat
        )
    }
}
