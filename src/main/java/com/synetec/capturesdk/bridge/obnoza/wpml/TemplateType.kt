/*
 * Enumerates the template kinds that TemplateKmlFolder writes as its templateType element.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

@Serializable
enum class TemplateType {
    /**
     * Constants serialize by their exact names, so renaming one changes the XML.
     */
    waypoint,
    mapping2d,
    mapping3d,
    mappingStrip,
}
