/*
 * Serializes one KML Point whose coordinates element holds comma-joined text.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable @XmlSerialName("Point", Namespaces.kml, "") class KmlPoint(
    @XmlElement(true) val coordinates: String
) {
    companion object {
        /**
         * KML puts longitude first, so lat 52.0 and lon 4.5 give "4.5,52.0".
         */
        fun latlon(lat: Double, lon: Double): KmlPoint = KmlPoint(listOf(lon, lat).joinToString(","))
    }
}
