/*
 * Describes one wpml action element for XML serialization: the id, actuator function and parameter
 * are each written as child elements, and the parameter goes through its own custom serializer.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/** @suppress */
@XmlSerialName(
    "action",
    "http://www.dji.com/wpmz/1.0.3",
    "wpml",
)
@Serializable
class WPAction(
    @XmlElement(true) private val actionId: Int,
    @XmlElement(true)
    @XmlSerialName("actionActuatorFunc", "http://www.dji.com/wpmz/1.0.3", "")
    private val actionActuatorFunc: ActionActuatorFunc,
    @XmlElement(true) val actionActuatorFuncParam: WPActionActuatorFuncParam,
)
