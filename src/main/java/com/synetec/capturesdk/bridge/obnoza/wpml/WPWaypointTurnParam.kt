/*
 * Describes one waypoint's turn settings as a wpml-namespaced XML element. The turn mode and the
 * damping distance are each written as a prefixed child element.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName(
    value = "waypointTurnParam",
    prefix = "wpml",
    namespace = "http://www.dji.com/wpmz/1.0.3",
)
/**
 * Both values are private and fixed at construction, so only the serializer reads them.
 */
class WPWaypointTurnParam(
    @XmlElement(value = true)
    @XmlSerialName(
        value = "waypointTurnMode",
        prefix = "wpml",
        namespace = "http://www.dji.com/wpmz/1.0.3",
    )
    private val waypointTurnMode: WaypointTurnMode,

    @XmlElement(value = true)
    @XmlSerialName(
        value = "waypointTurnDampingDist",
        prefix = "wpml",
        namespace = "http://www.dji.com/wpmz/1.0.3",
    )
    private val waypointTurnDampingDist: Double,
)
