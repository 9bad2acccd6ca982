/*
 * Describes one waypoint's heading settings as an XML element, serialized with
 * kotlinx.serialization and xmlutil. Each constructor value is written as a child element. Being
 * private, the values are set only at construction and read by the serializer.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * The root element carries the wpml prefix and namespace. waypointPoiPoint falls back to a
 * zero-valued coordinate string when the caller omits it.
 */
@Serializable
@XmlSerialName(
    value = "waypointHeadingParam",
    prefix = "wpml",
    namespace = "http://www.dji.com/wpmz/1.0.3",
)
/**
 * Silences the long-parameter-list lint rule for this six-value constructor.
 */
@Suppress("LongParameterList")
class WPWaypointHeadingParam(
    @XmlElement(value = true)
    @XmlSerialName(
        value = "waypointHeadingMode",
        prefix = "wpml",
        namespace = "http://www.dji.com/wpmz/1.0.3",
    )
    private val waypointHeadingMode: WaypointHeadingMode,

    @XmlElement(value = true)
    private val waypointHeadingAngle: Int,

    @XmlElement(value = true)
    private val waypointHeadingAngleEnable: Int,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "waypointHeadingPathMode",
        prefix = "wpml",
        namespace = "http://www.dji.com/wpmz/1.0.3",
    )
    private val waypointHeadingPathMode: WaypointHeadingPathMode,

    @XmlElement(value = true)
    private val waypointHeadingPoiIndex: Int,

    @XmlElement(value = true)
    private val waypointPoiPoint: String = "0.000000,0.000000,0.000000",
)
