/*
 * Maps one waypoint to a KML Placemark element, writing index, execute height and speed in the
 * wpml namespace, and lets callers attach or drop action groups later.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("Placemark", "http://www.opengis.net/kml/2.2", "")
data class KmlPlacemark(
    @XmlElement(true)
    private val point: KmlPoint,
    @XmlSerialName("index", "http://www.dji.com/wpmz/1.0.3", "wpml")
    @XmlElement(true)
    private val index: Int,
    @XmlSerialName("executeHeight", "http://www.dji.com/wpmz/1.0.3", "wpml")
    @XmlElement(true)
    var executeHeight: Double,
    @XmlSerialName("waypointSpeed", "http://www.dji.com/wpmz/1.0.3", "wpml")
    @XmlElement(true) var waypointSpeed: Double,
    @XmlElement(true)
    private val waypointHeadingParam: WPWaypointHeadingParam,
    @XmlElement(true)
    private val waypointTurnParam: WPWaypointTurnParam,
    @XmlElement(true)
    var actionGroup: MutableList<WPActionGroup>?,
) {
    fun addActionGroup(actionGroup: WPActionGroup) {
        // A null list is replaced by an empty one first, so adding to a placemark without groups
        // still succeeds.
        if (this.actionGroup == null) this.actionGroup = mutableListOf()
        this.actionGroup?.add(actionGroup)
    }

    fun removeActionGroupByType(actionGroupType: WPActionGroupType) {
        // Drops every matching group. Does nothing when the list is null; an emptied list stays
        // empty, not null.
        this.actionGroup?.removeIf { it.actionGroupType == actionGroupType }
    }
}
