/*
 * Serializable XML record holding a payload's type, sub-type and position index, each written as a
 * child element of a prefixed payloadInfo element; WPPayloadEnums.toPayloadInfo builds it.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("payloadInfo", prefix = "wpml", namespace = "http://www.dji.com/wpmz/1.0.3")
class WPPayloadInfo(
    @XmlElement(value = true) private val payloadEnumValue: Int,
    @XmlElement(value = true) private val payloadSubEnumValue: Int,
    @XmlElement(value = true) private val payloadPositionIndex: Int,
)
