package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlOtherAttributes
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Root kml element. wpmlNs is written as a wpml-prefixed attribute, which binds the wpml prefix on
 * the root.
 */
@Serializable
@XmlSerialName("kml", namespace = "http://www.opengis.net/kml/2.2", prefix = "")
class TemplateKml(
    private val document: TemplateKmlDocument,
    @XmlSerialName("ns", "http://www.dji.com/wpmz/1.0.3", "wpml")
    @XmlOtherAttributes
    private val wpmlNs: String = "http://www.dji.com/wpmz/1.0.3",
)
