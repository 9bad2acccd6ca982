/*
 * XML record pairing a payload position index with its comma-separated lens list, written as child
 * elements of a prefixed payloadParam element; WPPayloadEnums.toPayloadParam builds it.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("payloadParam", prefix = "wpml", namespace = "http://www.dji.com/wpmz/1.0.3")
class WPPayloadParams(
    @XmlElement(value = true) private val payloadPositionIndex: Int,
    @XmlElement(value = true) private val imageFormat: String
)
