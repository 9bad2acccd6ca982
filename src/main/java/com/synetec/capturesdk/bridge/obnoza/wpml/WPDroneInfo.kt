/*
 * Holds a drone's enum and sub-enum values as a `droneInfo` element in the `wpml` namespace, with
 * each value written as a child element.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("droneInfo", "http://www.dji.com/wpmz/1.0.3", "wpml")
class WPDroneInfo(
    @XmlElement(true)
    val droneEnumValue: Int,
    @XmlElement(true)
    val droneSubEnumValue: Int?,
)
