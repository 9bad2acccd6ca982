/*
 * Holds the route-wide waypoint heading settings that xmlutil serializes as one wpml-prefixed XML
 * element, with each property written as a child element.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * With no arguments, heading mode is followWayline, the angle is 0.0 and the POI point is a string
 * of three comma-separated zeros.
 */
@Serializable
@XmlSerialName("globalWaypointHeadingParam", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
data class GlobalWaypointHeadingParam(
    @XmlElement(true)
    @XmlSerialName("waypointHeadingMode", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
        val waypointHeadingMode: WaypointHeadingMode = WaypointHeadingMode.followWayline,
    @XmlElement(true)
        val waypointHeadingAngle: Double = 0.0,
    @XmlElement(true)
        val waypointPoiPoint: String = "0.0,0.0,0.0"
)
