/*
 * Describes the KML Document element of a waypoint template for xmlutil serialization: three wpml
 * metadata values, then a WPConfig and a TemplateKmlFolder written as nested child elements.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * The Document tag uses the KML 2.2 namespace with an empty prefix, so it serializes as the
 * default namespace, while XmlElement(true) makes every field a child element rather than an
 * attribute.
 */
@Serializable
@XmlSerialName("Document", namespace = "http://www.opengis.net/kml/2.2", prefix = "")
data class TemplateKmlDocument(
    @XmlElement(true) @XmlSerialName("author", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    private val author: String,
    @XmlElement(true) @XmlSerialName("createTime", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    private val createTime: Long,
    @XmlElement(true) @XmlSerialName("updateTime", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    private val updateTime: Long,
    @XmlElement(true) private val wpConfig: WPConfig,
    @XmlElement(true) private val folder: TemplateKmlFolder,
)
