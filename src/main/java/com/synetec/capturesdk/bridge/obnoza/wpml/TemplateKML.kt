/*
 * Converts a bridge mission and its waypoints into a serializable KML template tree.
 * BridgeMission.toTemplateKML builds the config from the drone and mission, then builds the folder
 * from mission-level values. The folder's placemarks come from the list extension, which numbers
 * each waypoint by its position. Each placemark gets fixed heading and turn settings plus action
 * groups mapped from its actions. The document is wrapped in a kml root that carries an extra wpml
 * namespace attribute.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import com.synetec.capturesdk.djinni.BridgeMission
import com.synetec.capturesdk.djinni.Waypoint
import com.synetec.capturesdk.djinni.WaypointActionType
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlOtherAttributes
import nl.adaptivity.xmlutil.serialization.XmlSerialName

fun Waypoint.toTemplateKML(index: Int): TemplateKmlPlacemark {
    val location2D = this.location.location2D
    val point = location2D.toKmlPoint()
    val height = this.location.altitude
    val speed = this.speed ?: 0.0
    // The placemark gets the mapped action groups; actions that map to no group are left out.
    var actionGroup: List<WPActionGroup> = emptyList()
    if (this.actions.isNotEmpty()) {
        // Each group receives this waypoint's index, so several actions on one waypoint give
        // several groups with the same index.
        actionGroup = this.actions.mapNotNull { action ->
            when (action.type) {
                WaypointActionType.TAKEPHOTO -> {
                    WPActionGroup.createTakePhotoActionGroup(index, cameraType = null)
                }
                WaypointActionType.STARTPHOTOINTERVAL -> {
                    WPActionGroup.createStartTimeIntervalActionGroup(index, 0.0, cameraType = null)
                }
                WaypointActionType.STOPPHOTODISTANCE -> null
                WaypointActionType.STOPPHOTOINTERVAL -> {
                    WPActionGroup.createStopPhotoActionGroup(index, WPActionGroupType.stopPhotoInterval, cameraType = null)
                }
                WaypointActionType.STARTPHOTODISTANCE -> {
                    WPActionGroup.createStartPhotoDistanceActionGroup(index, 0.0, cameraType = null)
                }
                WaypointActionType.STARTVIDEO -> null
                WaypointActionType.STOPVIDEO -> null
                WaypointActionType.STOPMISSION -> null
                WaypointActionType.REQUIRED -> null
            }
        }
    }
    // Heading and turn settings are identical for every waypoint; only point, index, height and
    // action groups vary.
    return TemplateKmlPlacemark(
        point,
        index,
        0,
        null,
        height,
        1,
        0.0,
        0,
        WPWaypointHeadingParam(WaypointHeadingMode.smoothTransition, 0, 1, WaypointHeadingPathMode.followBadArc, 0),
        0,
        WPWaypointTurnParam(WaypointTurnMode.toPointAndStopWithDiscontinuityCurvature, 0.5),
        1,
        null,
        actionGroup
    )
}

fun ArrayList<Waypoint>.toTemplateKML(): List<TemplateKmlPlacemark> {
    // The index is the zero-based list position, so the first waypoint becomes placemark 0.
    return this.mapIndexed { index, waypoint -> waypoint.toTemplateKML(index) }
}

fun BridgeMission.toTemplateKML(drone: WPDroneEnums): TemplateKml {
    val flyToWaylineMode = FlyToWaylineMode.safely
    // Route entry and RC-loss behaviour are fixed here; the finish action, height limit and speed
    // limit come from the mission.
    val finishAction = this.missionFinishAction.toWPML()
    val exitOnRCLost = ExitOnRCLost.goContinue
    val executeRCLostAction = ExecuteRCLostAction.hover
    // The highest waypoint altitude, truncated toward zero: altitudes 30.2 and 45.9 give 45; max
    // throws on an empty waypoint list.
    val heightLimit = this.waypoints.map { it.location.altitude }.max().toInt()
    val speedLimit = this.stagingSpeed

    val droneInfo = drone.toDroneInfo()
    val payloadInfo = drone.defaultPayloadForDrone().toPayloadInfo()
    val payloadParam = drone.defaultPayloadForDrone().toPayloadParam()
    val config = WPConfig(flyToWaylineMode, finishAction, exitOnRCLost, executeRCLostAction, heightLimit, speedLimit, droneInfo, payloadInfo, payloadParam)

    // The clock is read twice, so updateTime can be a few milliseconds later than createTime.
    val createTime = System.currentTimeMillis()
    val updateTime = System.currentTimeMillis()

    val templateType = TemplateType.waypoint
    val autoFlightSpeed = this.speed
    // The global height copies the first waypoint's altitude, not the height limit computed above.
    val height = this.waypoints[0].location.altitude
    val gimbalPitchMode = GimbalPitchMode.usePointSetting
    val globalWaypointHeadingParam = GlobalWaypointHeadingParam()
    val globalWaypointTurnMode = WaypointTurnMode.toPointAndStopWithDiscontinuityCurvature
    val placemarks: List<TemplateKmlPlacemark> = this.waypoints.toTemplateKML()

    val coordinateSysParam = WaylineCoordinateSysParam(
        coordinateMode = CoordinateMode.WGS84,
        heightMode = HeightMode.relativeToStartPoint,
        positioningType = PositioningType.GPS
    )

    val folder = TemplateKmlFolder(
        templateType = templateType,
        templateId = 0,
        waylineCoordinateSysParam = coordinateSysParam,
        autoFlightSpeed = autoFlightSpeed,
        globalHeight = height,
        caliFlightEnable = 0,
        gimbalPitchMode = gimbalPitchMode,
        globalWaypointHeadingParam = globalWaypointHeadingParam,
        globalWaypointTurnMode = globalWaypointTurnMode,
        globalUseStraightLine = 1,
        placemarks = placemarks
    )

    // The author is the same for every generated document.
    val documentName = "CapturePRO"

    val document = TemplateKmlDocument(
        author = documentName,
        createTime = createTime,
        updateTime = updateTime,
        wpConfig = config,
        folder = folder
    )
    return TemplateKml(document)
}

@Serializable
@XmlSerialName("kml", namespace = "http://www.opengis.net/kml/2.2", prefix = "")
class TemplateKml(
    private val document: TemplateKmlDocument,
    @XmlSerialName("ns", "http://www.dji.com/wpmz/1.0.3", "wpml")
    @XmlOtherAttributes
    private val wpmlNs: String = "http://www.dji.com/wpmz/1.0.3",
)
