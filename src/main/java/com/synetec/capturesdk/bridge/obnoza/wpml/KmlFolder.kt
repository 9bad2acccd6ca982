/*
 * Describes a KML Folder element for XML serialization with xmlutil, whose four scalar fields
 * carry the wpml namespace and prefix. The placemark list follows those fields in the output,
 * because kotlinx serialization writes properties in constructor order.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Each scalar is marked as a child element rather than an attribute. All properties are private,
 * so callers can build an instance but cannot read it back.
 */
@Serializable
@XmlSerialName(value = "Folder", namespace = "http://www.opengis.net/kml/2.2", prefix = "")
class KmlFolder(
    @XmlElement(true)
    @XmlSerialName(value = "templateId", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    private val templateId: Int,

    @XmlElement(true)
    @XmlSerialName(value = "executeHeightMode", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    private val executeHeightMode: ExecuteHeightMode,

    @XmlElement(true)
    @XmlSerialName(value = "waylineId", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    private val waylineId: Int,

    @XmlElement(true)
    @XmlSerialName(value = "autoFlightSpeed", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    private val autoFlightSpeed: Double,

    private val placemarks: List<KmlPlacemark>,
)
