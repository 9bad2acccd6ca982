/*
 * Namespace URIs and the prefix used by serialization annotations across these classes.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

object Namespaces {
    const val wpml = "http://www.dji.com/wpmz/1.0.3"
    const val kml = "http://www.opengis.net/kml/2.2"
    const val wpmlPrefix = "wpml"
}
