/*
 * Pairs each supported drone model with a numeric enum value and an optional sub-enum, turns it
 * into a serializable drone info record, and picks its default payload.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

sealed class WPDroneEnums(val enumValue: Int, val subEnumValue: Int? = null) {
    object M30 : WPDroneEnums(67, 0)
    object M30T : WPDroneEnums(67, 1)
    object M3E : WPDroneEnums(77, 0)
    object M3T : WPDroneEnums(77, 1)
    object M3M : WPDroneEnums(77, 2)

    object M300RTK : WPDroneEnums(60)
    object M350RTK : WPDroneEnums(89)

    fun toDroneInfo(): WPDroneInfo {
        return WPDroneInfo(droneEnumValue = this.enumValue, droneSubEnumValue = this.subEnumValue)
    }

    /**
     * The `when` covers every sealed object, so a new model won't compile until it gets a payload.
     * Both RTK models map to P1.
     */
    fun defaultPayloadForDrone(): WPPayloadEnums {
        return when (this) {
            M30 -> WPPayloadEnums.M30
            M3E -> WPPayloadEnums.M3E
            M30T -> WPPayloadEnums.M30T
            M3M -> WPPayloadEnums.M3M
            M3T -> WPPayloadEnums.M3T
            M300RTK -> WPPayloadEnums.P1
            M350RTK -> WPPayloadEnums.P1
        }
    }
}
