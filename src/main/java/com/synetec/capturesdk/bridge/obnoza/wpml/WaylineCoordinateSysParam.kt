/*
 * Holds the wpml waylineCoordinateSysParam XML element: three enum fields, each written as a child
 * element in the same namespace and prefix, carrying the enum constant name as text.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("waylineCoordinateSysParam", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
data class WaylineCoordinateSysParam(
    @XmlElement(true)
    @XmlSerialName("coordinateMode", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    val coordinateMode: CoordinateMode,
    @XmlElement(true)
    @XmlSerialName("heightMode", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    val heightMode: HeightMode,
    @XmlElement(true)
    @XmlSerialName("positioningType", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    val positioningType: PositioningType
)
