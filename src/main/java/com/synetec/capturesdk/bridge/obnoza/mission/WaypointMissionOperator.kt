package com.synetec.capturesdk.bridge.obnoza.mission

import android.os.Handler
import android.os.Looper

import com.synetec.capturesdk.bridge.obnoza.util.hashString
import com.synetec.capturesdk.bridge.obnoza.wpml.WPDroneEnums
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener
import com.synetec.capturesdk.djinni.BridgeMission

import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.manager.aircraft.waypoint3.model.WaylineExecutingInfo
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState

internal const val RETRY_COUNT = 3
internal const val RETRY_DELAY_MS = 2000 // 2 seconds

/**
 * Runs the lambda on the main thread, directly if already on it, otherwise by posting it to a
 * main-looper [Handler].
 */
internal fun runOnUi(lambda: () -> Unit) {
    val mainLooper = Looper.getMainLooper()
    // Only on the main thread does the lambda finish before this returns. Otherwise this returns
    // first and the lambda runs on a later looper pass.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        lambda()
    } else {
        // The posted lambda has no try/catch, so an exception it throws reaches the main looper
        // and is not passed back to this caller.
        Handler(mainLooper).post(lambda)
    }
}

/**
 * Runs the lambda on the main thread. When the lambda has to be posted, exceptions it throws are
 * reported to [completionListener] with their stack trace.
 */
internal fun runOnUi(completionListener: CompletionWithErrorListener?, lambda: () -> Unit) {
    val mainLooper = Looper.getMainLooper()
    if (Looper.myLooper() == Looper.getMainLooper()) {
        // An exception thrown here propagates to the caller and is not reported to
        // completionListener. Only the posted branch reports exceptions.
        lambda()
    } else {
        Handler(mainLooper).post {
            try {
                lambda()
            } catch (e: Exception) {
                e.printStackTrace()
                // The message is made from the stack frames joined by newlines, not from
                // e.message. For example, two frames give "Exception <frame1>\n<frame2>".
                completionListener?.onCompleted("Exception ${e.stackTrace.joinToString("\n")}")
            }
        }
    }
}

/**
 * Builds the KMZ file name for a mission.
 *
 * We use the hash of the mission as a part of the name so the name is the same each time for the
 * same mission.
 */
internal fun BridgeMission.fileNameByHash(): String {
  // Two missions get different files only when hashString gives them different hashes.
  return "capturepro-${hashString()}.kmz"
}

/**
 * Convert from DJI [WaylineExecutingInfo] to the djinni version.
 */
internal fun WaylineExecutingInfo.toDjinni() =
  com.synetec.capturesdk.bridge.obnoza.djinni.WaylineExecutingInfo(
    this.missionFileName,
    this.waylineID,
    this.currentWaypointIndex,
  )

/**
 * Convert from DJI [WaypointMissionExecuteState] to the djinni version.
 */
internal fun WaypointMissionExecuteState.toDjinni() = when (this) {
  // This when has no else, so a new DJI state constant stops compilation until it is mapped here.
  WaypointMissionExecuteState.DISCONNECTED -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.DISCONNECTED
  WaypointMissionExecuteState.NOT_SUPPORTED -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.NOTSUPPORTED
  WaypointMissionExecuteState.READY -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.READY
  WaypointMissionExecuteState.UPLOADING -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.UPLOADING
  WaypointMissionExecuteState.ENTER_WAYLINE -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.ENTERWAYLINE
  WaypointMissionExecuteState.EXECUTING -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.EXECUTING
  WaypointMissionExecuteState.INTERRUPTED -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.INTERRUPTED
  WaypointMissionExecuteState.RECOVERING -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.RECOVERING
  WaypointMissionExecuteState.FINISHED -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.FINISHED
  WaypointMissionExecuteState.RETURN_TO_START_POINT -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.RETURNTOSTARTPOINT
  WaypointMissionExecuteState.UNKNOWN -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.UNKNOWN
  WaypointMissionExecuteState.PREPARING -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.PREPARING
  WaypointMissionExecuteState.IDLE -> com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState.IDLE
}

/** Convert from [ProductType] to a [WPDroneEnums]*/
internal fun ProductType?.toWPDroneType(): WPDroneEnums {
  // A null product type and any unlisted product both fall back to M300RTK, so an unknown drone is
  // treated as an M300 RTK.
  return when (this) {
    ProductType.M300_RTK -> WPDroneEnums.M300RTK
    ProductType.M30_SERIES -> WPDroneEnums.M30
    ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES -> WPDroneEnums.M3E
    else -> WPDroneEnums.M300RTK
  }
}
