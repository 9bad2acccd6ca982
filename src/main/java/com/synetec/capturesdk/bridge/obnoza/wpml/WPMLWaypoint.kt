package com.synetec.capturesdk.bridge.obnoza.wpml

import com.synetec.capturesdk.bridge.obnoza.camera.CameraCommandSender5
import com.synetec.capturesdk.bridge.obnoza.djinni.GimbalPitchMinMax
import com.synetec.capturesdk.djinni.BridgeMission
import com.synetec.capturesdk.djinni.CaptureRegionShape
import com.synetec.capturesdk.djinni.GeoLocation2D
import com.synetec.capturesdk.djinni.PhotoTriggerType
import com.synetec.capturesdk.djinni.Waypoint
import com.synetec.capturesdk.djinni.WaypointActionType
import kotlin.math.roundToInt

/**
 * This floor is used when a waypoint radius is zero or negative, so the damping distance for
 * pass-through turns is never 0.0.
 */
const val MINIMUM_WAYPOINT_RADIUS = 0.2

/**
 * Maps to a [com.synetec.capturesdk.djinni.Waypoint] to create a [KmlPlacemark].
 *
 * @receiver The [com.synetec.capturesdk.djinni.Waypoint] to be converted.
 * @param index Index of the current [com.synetec.capturesdk.djinni.Waypoint] in the list of waypoints.
 * @param missionInfo [BridgeMission] representing the mission in which the current waypoint is contained.
 * @return A [KmlPlacemark] representing the waypoint with all its valid parameters set.
 */
fun Waypoint.toWPML(index: Int, missionInfo: BridgeMission, cameraInformation: CameraCommandSender5) : KmlPlacemark {
    val point = location.location2D.toKmlPoint() //Basic KmlPoint coordinates
    val altitude = this.location.altitude
    val waypointSpeed = speed //Speed to reach the waypoint
    // The sign is flipped from the camera orientation pitch, and the result is clamped to the
    // gimbal limits before use.
    val gimbalPitchAngle = -cameraOrientation.pitch
    val waypointRadius = if (radius > 0) {
        radius
    } else {
        MINIMUM_WAYPOINT_RADIUS //Minimum radius to avoid 0.0
    }

    val actionGroup = when {
        // No actions gives a null action list. Unsupported actions map to null and are dropped
        // when the placemark is built.
        actions.isEmpty() -> null
        else -> actions.map { action ->
            when (action.type) {
                WaypointActionType.TAKEPHOTO -> WPActionGroup.createTakePhotoActionGroup(index, cameraInformation.connectedCamera)
                // The interval comes from the mission, not from the action.
                WaypointActionType.STARTPHOTOINTERVAL -> WPActionGroup.createStartTimeIntervalActionGroup(index, missionInfo.photoTimelapseInterval, cameraInformation.connectedCamera)
                WaypointActionType.STOPPHOTOINTERVAL -> WPActionGroup.createStopPhotoActionGroup(index, WPActionGroupType.stopPhotoInterval, cameraInformation.connectedCamera)
                WaypointActionType.STOPPHOTODISTANCE -> WPActionGroup.createStopPhotoActionGroup(index, WPActionGroupType.stopPhotoDistance, cameraInformation.connectedCamera)
                // A per-action distance overrides the mission distance. If both are null, the !!
                // throws NullPointerException.
                WaypointActionType.STARTPHOTODISTANCE -> WPActionGroup.createStartPhotoDistanceActionGroup(
                    index,
                    (action.cameraPhotoDistance ?: missionInfo.photoDistanceInterval)!!,
                    cameraType = cameraInformation.connectedCamera
                )
                WaypointActionType.STARTVIDEO,
                WaypointActionType.STOPVIDEO,
                WaypointActionType.STOPMISSION,
                WaypointActionType.REQUIRED -> null //Not supported in this platform
            }
        }
    }

    // Corridors follow the wayline direction; all other shapes turn smoothly toward headingAngle.
    val headingType = when (region.shape) {
        CaptureRegionShape.CORRIDOR -> WaypointHeadingMode.followWayline
        else -> WaypointHeadingMode.smoothTransition
    }
    // The yaw is rounded to whole degrees after normalizing, e.g. 270.4 becomes -90.
    val headingAngle = normalizeYaw(orientation.yaw).roundToInt()

    val headingParam = WPWaypointHeadingParam(
        headingType,
        headingAngle,
        1,
        WaypointHeadingPathMode.followBadArc,
        0
    )

    // Timelapse and app-triggered missions pass through waypoints on a curve within the waypoint
    // radius. Other trigger types stop at each point with no damping.
    val turnParam = when (missionInfo.photoTriggerType) {
        PhotoTriggerType.TIMELAPSE,
        PhotoTriggerType.APP -> WPWaypointTurnParam(
            waypointTurnMode = WaypointTurnMode.toPointAndPassWithContinuityCurvature,
            waypointTurnDampingDist = waypointRadius
        )
        else -> WPWaypointTurnParam(
            waypointTurnMode = WaypointTurnMode.toPointAndStopWithDiscontinuityCurvature,
            waypointTurnDampingDist = 0.0
        )
    }

    val placemark = KmlPlacemark(
        point,
        index,
        altitude,
        waypointSpeed ?: 0.0,
        headingParam,
        turnParam,
        actionGroup?.filterNotNull()?.toMutableList()
    )
    // Every placemark gets a gimbal pitch group, whatever its other actions are.
    placemark.addActionGroup(
        WPActionGroup.createSetGimbalPitchActionGroup(
            index,
            clampPitch(gimbalPitchAngle, cameraInformation.gimbalPitchMinMaxLimits).roundToInt()
        )
    )

    return placemark
}


fun ArrayList<Waypoint>.toWPML(missionParams: BridgeMission, cameraInformation: CameraCommandSender5) : List<KmlPlacemark> = this.mapIndexed { index, waypoint ->
    waypoint.toWPML(index, missionParams, cameraInformation)
}


/**
 * Clamps the camera's pitch to the given pitch limits
 *
 * @param pitch Angle to be clamped.
 * @param pitchLimits Object containing min and max pitch limits for the given camera.
 * @return Pitch clamped to the given limits.
 */
fun clampPitch(pitch: Double, pitchLimits: GimbalPitchMinMax): Double {
    // coerceIn throws IllegalArgumentException if minValue is greater than maxValue.
    return pitch.coerceIn(pitchLimits.minValue, pitchLimits.maxValue)
}


/**
 * Returns a specific [WPActionGroup] based on the action type provided.
 * @param actionType [WPActionGroupType] that should be found.
 * @return Instance of the specific [WPActionGroup] if it exists.
*/
fun KmlPlacemark.getActionGroupByType(actionType: WPActionGroupType) : WPActionGroup? {
    // Only the first group of that type is returned.
    return actionGroup?.find { it.actionGroupType == actionType }
}

/**
 * Converts a [GeoLocation2D] object to a [KmlPoint] object that represents the coordinates.
 */
fun GeoLocation2D.toKmlPoint() : KmlPoint = KmlPoint.latlon(latitude, longitude)

/**
 * Normalizes an angle to the range [-180°, 180°].
 */
fun normalizeYaw(yaw: Double): Double {
    // Kotlin % keeps the sign of the dividend, so results of zero or below are shifted up first.
    // The result lies in (-180, 180]: 0 stays 0, 540 gives 180, and -180 gives 180.
    var normalized = yaw % 360.0
    if (normalized <= 0) normalized += 360.0
    if (normalized > 180.0) {
        normalized -= 360.0
    }
    return normalized
}
