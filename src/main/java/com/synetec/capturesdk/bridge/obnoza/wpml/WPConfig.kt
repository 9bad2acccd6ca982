/*
 * Models the mission configuration block, serialized as the missionConfig XML element in the wpml
 * namespace. It holds enum settings for flying to the wayline, finishing and losing the
 * remote-controller link, numeric take-off and transit values, and nested drone and payload
 * descriptions.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@XmlSerialName(
    value = "missionConfig",
    namespace = "http://www.dji.com/wpmz/1.0.3",
    prefix = "wpml",
)
/**
 * The properties are private, so values are set only through the constructor, while the generated
 * serializer still reads them for encoding.
 */
@Serializable
data class WPConfig(
    @XmlElement(true)
    @XmlSerialName(value = "flyToWaylineMode", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "")
    private val flyToWaylineMode: FlyToWaylineMode,

    @XmlElement(true)
    @XmlSerialName(value = "finishAction", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "")
    private val finishAction: FinishAction,

    @XmlElement(true)
    @XmlSerialName(value = "exitOnRCLost", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "")
    private val exitOnRCLost: ExitOnRCLost,

    @XmlElement(true)
    @XmlSerialName(value = "executeRCLostAction", namespace = "http://www.dji.com/wpmz/1.0.3", prefix = "")
    private val executeRCLostAction: ExecuteRCLostAction,

    @XmlElement(true)
    private val takeOffSecurityHeight: Int,

    @XmlElement(true)
    private val globalTransitionalSpeed: Double,

    @XmlElement(true)
    private val droneInfo: WPDroneInfo,

    @XmlElement(true)
    private val payloadInfo: WPPayloadInfo,

    @XmlElement(true)
    private val payloadParam: WPPayloadParams,
)
