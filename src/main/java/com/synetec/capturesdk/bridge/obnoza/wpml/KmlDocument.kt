package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * KML Document node.
 *
 * @property wpConfig WPML config.
 * @property folder KML folder.
 */
@Serializable
@XmlSerialName("Document", namespace = "http://www.opengis.net/kml/2.2", prefix = "")
data class KmlDocument(
    private val wpConfig: WPConfig,
    private val folder: KmlFolder,
)
