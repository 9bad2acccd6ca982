/*
 * Describes a wpml actionTrigger element that XML serialization reads and writes, made of a
 * trigger type and an optional numeric parameter.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Both properties become child elements with an empty prefix, and the trigger type is private, so
 * other code cannot read it.
 */
@Serializable
@XmlSerialName(prefix = "wpml", namespace = "http://www.dji.com/wpmz/1.0.3", value = "actionTrigger")
class WPActionTrigger(
    @XmlElement(true)
    @XmlSerialName("actionTriggerType", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "")
    private val actionTriggerType: ActionTriggerType,

    @XmlElement(true)
    @XmlSerialName("actionTriggerParam", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "")
    val actionTriggerParam: Double? = null
)
