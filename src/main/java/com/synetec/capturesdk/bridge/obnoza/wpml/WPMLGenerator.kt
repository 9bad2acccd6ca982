package com.synetec.capturesdk.bridge.obnoza.wpml

import com.synetec.capturesdk.bridge.obnoza.camera.CameraCommandSender5
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.djinni.BridgeMission
import com.synetec.capturesdk.djinni.MissionFinishAction
import com.synetec.capturesdk.djinni.Waypoint
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.serialization.encodeToString
import nl.adaptivity.xmlutil.serialization.DefaultXmlSerializationPolicy
import nl.adaptivity.xmlutil.serialization.XML
import kotlinx.serialization.StringFormat

class WPMLGenerator(private val cameraInformation: CameraCommandSender5) {

    fun transform(drone: WPDroneEnums, mission: BridgeMission): WPMLSerializedFiles {
        return WPMLSerializedFiles(
            transformToTemplate(drone, mission),
            transformToWaylines(drone, mission)
        )
    }

    private fun transformToWaylines(drone: WPDroneEnums, mission: BridgeMission): String {
        val xml = XML {
            policy = DefaultXmlSerializationPolicy(true, false)
            indent = 2
        }

        val kml = mission.toWPML(drone, cameraInformation)

        val format: StringFormat = xml
        // The XML prolog is added by hand. The wpml namespace declaration and the wpml:ns
        // attribute are then stripped from the encoded text. Both replacements match exact text,
        // so a change in spacing, quoting or namespace value leaves them in place.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + format.encodeToString(kml)
            .replace("xmlns:wpml=\"http://www.dji.com/wpmz/1.0.2\"", "")
            .replace("wpml:ns=\"http://www.dji.com/wpmz/1.0.3\"", "")
    }

    private fun transformToTemplate(drone: WPDroneEnums, mission: BridgeMission): String {
        val xml = XML {
            policy = DefaultXmlSerializationPolicy(true, false)
            indent = 2
        }

        val kml = mission.toTemplateKML(drone)

        val format: StringFormat = xml
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + format.encodeToString(kml)
            .replace("xmlns:wpml=\"http://www.dji.com/wpmz/1.0.2\"", "")
            .replace("wpml:ns=\"http://www.dji.com/wpmz/1.0.3\"", "")
    }

    fun writeToFile(path: String, serializedFiles: WPMLSerializedFiles) {
        // Failures are only logged, so the caller gets no error and may be left with a partial or
        // missing archive.
        runCatching {
            ZipOutputStream(BufferedOutputStream(FileOutputStream(path))).use {
                // Write the template file to the zip. If the zip previously exists, it will be replaced
                it.putNextEntry(ZipEntry("wpmz/template.kml"))
                // toByteArray() defaults to UTF-8, matching the encoding declared in the prolog.
                it.write(serializedFiles.template.toByteArray())
                // Write waylines next
                it.putNextEntry(ZipEntry("wpmz/waylines.wpml"))
                it.write(serializedFiles.waylines.toByteArray())
            }
        }
            .onFailure { Logger.error("Exception writing KMZ: ${it.message}") }
    }
}

/**
 * Entry point for Wayline Mission Language file generation.
 *
 * The receiver provides mission configuration (finish action, photo intervals,
 * speed, etc.), [drone] and [cameraInformation] supply drone type and camera data.
 */
fun BridgeMission.toWPML(
    drone: WPDroneEnums,
    cameraInformation: CameraCommandSender5
): Kml {

    // Staging speeds below 0.1, including zero and negatives, fall back to 5.0. The result also
    // fills in unset waypoint speeds below.
    val processedStagingSpeed = getValidStagingSpeed(stagingSpeed)

    // maxOf throws on an empty waypoint list, so a mission needs at least one waypoint. The
    // take-off security height is the highest waypoint altitude truncated by toInt, e.g. 45.9
    // becomes 45.
    val wpmlConfig = WPConfig(
        flyToWaylineMode = FlyToWaylineMode.safely,
        finishAction = missionFinishAction.toWPML(),
        exitOnRCLost = ExitOnRCLost.goContinue,
        executeRCLostAction = ExecuteRCLostAction.hover,
        takeOffSecurityHeight = waypoints.maxOf { it.location.altitude }.toInt(),
        droneInfo = drone.toDroneInfo(),
        payloadInfo = drone.defaultPayloadForDrone().toPayloadInfo(),
        payloadParam = drone.defaultPayloadForDrone().toPayloadParam(),
        globalTransitionalSpeed = processedStagingSpeed
    )

    val kmlFolder = KmlFolder(
        templateId = 0,
        executeHeightMode = ExecuteHeightMode.relativeToStartPoint,
        waylineId = 0,
        autoFlightSpeed = speed,
        placemarks = waypoints.toWPML(this, cameraInformation).processWaypoints(processedStagingSpeed, cameraInformation)
    )

    return Kml(
        document = KmlDocument(
            wpConfig = wpmlConfig,
            folder = kmlFolder
        )
    )
}


/**
 * This when is exhaustive, so a new MissionFinishAction value will not compile until it is mapped
 * here.
 */
fun MissionFinishAction.toWPML(): FinishAction {
    return when (this) {
        MissionFinishAction.GOHOME -> FinishAction.goHome
        MissionFinishAction.NOACTION -> FinishAction.noAction
    }
}

/**
 * Fills in missing waypoint speeds and repeats active photo interval/distance triggers
 * on the following waypoints until they are stopped. The last waypoint takes a single photo.
 */
private fun List<KmlPlacemark>.processWaypoints(autoFlightSpeed: Double, cameraInformation: CameraCommandSender5) : List<KmlPlacemark> {
    // Holds the parameter of the trigger that is currently active; null means no interval or
    // distance capture is running.
    var startPhotoFromInterval: Double? = null
    var startPhotoFromDistance: Double? = null

    val waypointsWPML = this

    for (index in waypointsWPML.indices) {

        // A speed of 0.0 marks an unset speed, since null speeds become 0.0 when placemarks are
        // built. The loop runs forward, so the previous waypoint is already filled when its speed
        // is copied.
        if (waypointsWPML[index].waypointSpeed == 0.0) {
            waypointsWPML[index].waypointSpeed = getValidSpeed(index, waypointsWPML, autoFlightSpeed)
        }

        val startTimeIntervalActionGroup = waypointsWPML[index].getActionGroupByType(WPActionGroupType.startPhotoInterval)
        val stopTimeIntervalActionGroup = waypointsWPML[index].getActionGroupByType(WPActionGroupType.stopPhotoInterval)
        // Start is read before stop, so a waypoint with both ends the interval. A waypoint with
        // only a stop gets no repeated start.
        if (startTimeIntervalActionGroup != null) startPhotoFromInterval = startTimeIntervalActionGroup.actionTrigger.actionTriggerParam
        else if (startPhotoFromInterval != null && stopTimeIntervalActionGroup == null) waypointsWPML[index].addActionGroup(
            WPActionGroup.createStartTimeIntervalActionGroup(index, startPhotoFromInterval, cameraInformation.connectedCamera)
        )
        if (stopTimeIntervalActionGroup != null) startPhotoFromInterval = null

        val startDistanceIntervalActionGroup = waypointsWPML[index].getActionGroupByType(WPActionGroupType.startPhotoDistance)
        val stopDistanceIntervalActionGroup = waypointsWPML[index].getActionGroupByType(WPActionGroupType.stopPhotoDistance)
        // Stop is cleared before start is read, so a waypoint with both keeps distance capture
        // running on later waypoints. A waypoint with only a stop gets no repeated start.
        if (stopDistanceIntervalActionGroup != null) startPhotoFromDistance = null
        if (startDistanceIntervalActionGroup != null) startPhotoFromDistance = startDistanceIntervalActionGroup.actionTrigger.actionTriggerParam
        else if (startPhotoFromDistance != null) waypointsWPML[index].addActionGroup(
            WPActionGroup.createStartPhotoDistanceActionGroup(index, startPhotoFromDistance, cameraType = cameraInformation.connectedCamera)
        )


        // This runs after propagation, so any start group added above, and a take-photo group of
        // the waypoint's own, is removed again and the last waypoint takes exactly one photo.
        if (index == waypointsWPML.lastIndex) {
            waypointsWPML[index].removeActionGroupByType(WPActionGroupType.startPhotoInterval)
            waypointsWPML[index].removeActionGroupByType(WPActionGroupType.startPhotoDistance)
            waypointsWPML[index].removeActionGroupByType(WPActionGroupType.takePhoto)
            waypointsWPML[index].addActionGroup(WPActionGroup.createTakePhotoActionGroup(index, cameraInformation.connectedCamera))
        }
    }

    // Placemarks are changed in place, and the same list is returned.
    return waypointsWPML
}

private fun getValidSpeed(index: Int, waypoints: List<KmlPlacemark>, autoFlightSpeed: Double) : Double {
    var validSpeed = autoFlightSpeed

    // Later waypoints copy the previous speed. The first copies the next one if it is set,
    // otherwise the fallback. E.g. speeds [0, 7] give [7, 7], and [0, 0, 8] with fallback 5.0 give
    // [5.0, 5.0, 8].
    if (index-1 >= 0 && index - 1 < waypoints.size) validSpeed = waypoints[index-1].waypointSpeed
    else if (index+1 >= 0 && index + 1 < waypoints.size && waypoints[index+1].waypointSpeed != 0.0) validSpeed = waypoints[index+1].waypointSpeed
    return validSpeed
}

private fun getValidStagingSpeed(stagingSpeed: Double):Double {
    return if (stagingSpeed < 0.1) {
        5.0
    } else {
        stagingSpeed
    }
}
