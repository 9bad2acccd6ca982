/*
 * Describes one waypoint as a KML Placemark element for XML encoding with kotlinx.serialization
 * and xmlutil. The Placemark element is in the KML 2.2 namespace. Its scalar children are elements
 * with the wpml prefix in the wpmz 1.0.3 namespace. The point, heading parameter, turn parameter
 * and action group types take their element names from their own declarations.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * The class-level serial name maps each instance to a Placemark element in the KML namespace,
 * separate from the wpml namespace its children use.
 */
@Serializable
@XmlSerialName(
    value = "Placemark",
    namespace = "http://www.opengis.net/kml/2.2",
    prefix = ""
)
/**
 * Every property is private, so values are set only through the constructor and read back by the
 * serializer. Elements are written in declaration order, so reordering properties changes the XML
 * output. The useGlobal flags are written as integers, not booleans. Four properties are nullable:
 * ellipsoidHeight, useStraightLine, gimbalPitchAngle and actionGroup.
 */
data class TemplateKmlPlacemark(

    @XmlElement(value = true)
    private val point: KmlPoint,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "index",
        namespace = "http://www.dji.com/wpmz/1.0.3",
        prefix = "wpml"
    )
    private val index: Int,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "useGlobalHeight",
        namespace = "http://www.dji.com/wpmz/1.0.3",
        prefix = "wpml"
    )
    private val useGlobalHeight: Int,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "ellipsoidHeight",
        namespace = "http://www.dji.com/wpmz/1.0.3",
        prefix = "wpml"
    )
    private val ellipsoidHeight: Double?,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "height",
        namespace = "http://www.dji.com/wpmz/1.0.3",
        prefix = "wpml"
    )
    private val height: Double,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "useGlobalSpeed",
        namespace = "http://www.dji.com/wpmz/1.0.3",
        prefix = "wpml"
    )
    private val useGlobalSpeed: Int,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "waypointSpeed",
        namespace = "http://www.dji.com/wpmz/1.0.3",
        prefix = "wpml"
    )
    private val waypointSpeed: Double,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "useGlobalHeadingParam",
        namespace = "http://www.dji.com/wpmz/1.0.3",
        prefix = "wpml"
    )
    private val useGlobalHeadingParam: Int,

    @XmlElement(value = true)
    private val waypointHeadingParam: WPWaypointHeadingParam,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "useGlobalTurnParam",
        namespace = "http://www.dji.com/wpmz/1.0.3",
        prefix = "wpml"
    )
    private val useGlobalTurnParam: Int,

    @XmlElement(value = true)
    private val waypointTurnParam: WPWaypointTurnParam,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "useStraightLine",
        namespace = "http://www.dji.com/wpmz/1.0.3",
        prefix = "wpml"
    )
    private val useStraightLine: Int?,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "gimbalPitchAngle",
        namespace = "http://www.dji.com/wpmz/1.0.3",
        prefix = "wpml"
    )
    private val gimbalPitchAngle: Double?,

    @XmlElement(value = true)
    private val actionGroup: List<WPActionGroup>?
)
