package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlOtherAttributes
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * DJI WPML KML root.
 *
 * XML sample:
 * ```
 * xmlns="http://www.opengis.net/kml/2.2"
 * xmlns:wpml="http://www.dji.com/wpmz/1.0.3"
 * ```
 *
 * @property document The KML Document.
 */
@Serializable
@XmlSerialName("kml", namespace = "http://www.opengis.net/kml/2.2", prefix = "")
class Kml(
    private val document: KmlDocument,
) {
    // Extra attribute carrying the WPML namespace URI under the "wpml" prefix.
    @XmlSerialName("ns", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "wpml")
    @XmlOtherAttributes
    private val wpmlNs: String = "http://www.dji.com/wpmz/1.0.3"
}
