package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Written as a KML 2.2 Folder whose fields become child elements in the wpml namespace, in
 * declaration order, so reordering parameters reorders the XML. Element names come from the
 * annotations, not property names. The Int flags are written as plain numbers.
 */
@Serializable
@XmlSerialName("Folder", "http://www.opengis.net/kml/2.2", "")
class TemplateKmlFolder(
    @XmlElement(true)
    @XmlSerialName("templateType", "http://www.dji.com/wpmz/1.0.3", "wpml")
    private val templateType: TemplateType,

    @XmlElement(true)
    @XmlSerialName("templateId", "http://www.dji.com/wpmz/1.0.3", "wpml")
    private val templateId: Int,

    @XmlElement(true)
    @XmlSerialName("waylineCoordinateSysParam", "http://www.dji.com/wpmz/1.0.3", "wpml")
    private val waylineCoordinateSysParam: WaylineCoordinateSysParam,

    @XmlElement(true)
    @XmlSerialName("autoFlightSpeed", "http://www.dji.com/wpmz/1.0.3", "wpml")
    private val autoFlightSpeed: Double,

    @XmlElement(true)
    @XmlSerialName("globalHeight", "http://www.dji.com/wpmz/1.0.3", "wpml")
    private val globalHeight: Double,

    @XmlElement(true)
    @XmlSerialName("caliFlightEnable", "http://www.dji.com/wpmz/1.0.3", "wpml")
    private val caliFlightEnable: Int,

    @XmlElement(true)
    @XmlSerialName("gimbalPitchMode", "http://www.dji.com/wpmz/1.0.3", "wpml")
    private val gimbalPitchMode: GimbalPitchMode,

    @XmlElement(true)
    @XmlSerialName("globalWaypointHeadingParam", "http://www.dji.com/wpmz/1.0.3", "wpml")
    private val globalWaypointHeadingParam: GlobalWaypointHeadingParam,

    @XmlElement(true)
    @XmlSerialName("globalWaypointTurnMode", "http://www.dji.com/wpmz/1.0.3", "wpml")
    private val globalWaypointTurnMode: WaypointTurnMode,

    @XmlElement(true)
    @XmlSerialName("globalUseStraightLine", "http://www.dji.com/wpmz/1.0.3", "wpml")
    private val globalUseStraightLine: Int,

    private val placemarks: List<TemplateKmlPlacemark>? = null,
)
