/*
 * Connects a mission interface to a DJI waypoint mission manager. It turns a BridgeMission into a
 * KMZ file, uploads the file to the aircraft, and starts, pauses, resumes and stops the mission.
 * It also passes execution state and wayline progress to registered listeners. The manager comes
 * lazily from a provider, and the first product seen on the air link registers the manager
 * callbacks once. The usual order is createKMZ, then pushKMZFileToAircraft, then startMission on
 * the same path. The manager callbacks and a flight-mode watcher share the cached state, wayline
 * info, missionFinishedListener and stopInitiated, and the finish listener is cleared each time it
 * is called.
 */
package com.synetec.capturesdk.bridge.obnoza.mission

import com.jakewharton.rxrelay2.BehaviorRelay
import com.synetec.capturesdk.bridge.obnoza.camera.CameraCommandSender5
import com.synetec.capturesdk.bridge.obnoza.djinni.WaylineExecutingInfo
import com.synetec.capturesdk.bridge.obnoza.djinni.WaylineExecutingInfoListener
import com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteState
import com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionExecuteStateListener
import com.synetec.capturesdk.bridge.obnoza.djinni.WaypointMissionOperator
import com.synetec.capturesdk.bridge.obnoza.util.RxDelayRetry
import com.synetec.capturesdk.bridge.obnoza.util.toDji
import com.synetec.capturesdk.bridge.obnoza.wpml.WPDroneEnums
import com.synetec.capturesdk.bridge.obnoza.wpml.WPMLGenerator
import com.synetec.capturesdk.bridge.obnoza.wpml.WPMLSerializedFiles
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.Optional
import com.synetec.capturesdk.bridge.utils.filterOptional
import com.synetec.capturesdk.bridge.utils.toOptional
import com.synetec.capturesdk.bridge.utils.value
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener
import com.synetec.capturesdk.bridge.utils.djinni.DoubleListener
import com.synetec.capturesdk.djinni.BridgeMission

import android.content.Context

import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.common.utils.RxUtil
import dji.v5.manager.interfaces.IWaypointMissionManager
import dji.v5.utils.common.FileUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Takes a manager provider, a stream of optional product types from the air link, and a camera
 * sender. The camera sender is used both to generate WPML and to send camera commands around
 * mission start and end.
 */
class WaypointMissionOperatorImpl(
    private val context: Context,
    private val waypointMissionManagerProvider: () -> IWaypointMissionManager,
    airLinkConnectionRelay: Observable<Optional<ProductType>>,
    cameraInformation: CameraCommandSender5,
) : WaypointMissionOperator {

    companion object {
        val TAG = "WaypointMissionOperator"

        /**
         * If a file with this name exists in the app's external files directory, createKMZ uses
         * its text as the waylines in place of the generated ones.
         */
        val MAGIC_WPML_OVERRIDE_FILENAME = "capturepro-mission-override.wpml"
        val KMZ_EXTENSION = ".kmz"

        /**
         * Template with an empty Document, paired with override waylines so the written KMZ
         * carries only the override content.
         */
        val TEMPLATE_KML_EMPTY_FILE_TEXT = """<?xml version="1.0" encoding="UTF-8"?>
<kml xmlns="http://www.opengis.net/kml/2.2" xmlns:wpml="http://www.dji.com/wpmz/1.0.3">
<Document></Document>
</kml>"""
    }

    /**
     * Nothing calls the provider until the first access. The add-listener methods and the first
     * air-link product touch this property, so the manager is created before callbacks are needed.
     */
    private val waypointMissionManager: IWaypointMissionManager by lazy {
        waypointMissionManagerInstance()
    }

    private val wpmlGenerator: WPMLGenerator

    /**
     * Holds the last product type seen on the air link. createKMZ uses it to pick the WPML drone
     * type, and init uses hasValue() to detect the first product.
     */
    private val droneModelRelay: BehaviorRelay<Optional<ProductType?>> = BehaviorRelay.create<Optional<ProductType?>>()
    /**
     * Last converted execute state and wayline info, replayed to listeners added later. Both stay
     * null until the manager reports.
     */
    private var state: WaypointMissionExecuteState? = null
    private var waylineExecutingInfo: WaylineExecutingInfo? = null
    private val missionExecuteStateListeners = ArrayList<WaypointMissionExecuteStateListener>()
    private val waylineExecutingInfoListeners = ArrayList<WaylineExecutingInfoListener>()
    private val disposables = CompositeDisposable()
    /**
     * Each operation has its own disposable, so a new push or start cancels only the previous
     * operation of the same kind.
     */
    private val pushDisposable = CompositeDisposable()
    private val flightModeWatcherDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val startMissionDisposable = CompositeDisposable()
    private var cameraCommandSender: CameraCommandSender5?

    private var missionFinishedListener: CompletionWithErrorListener? = null

    // Set when the application itself stops the mission, so the finish callback can report the reason.
    private var stopInitiated: Boolean = false

    /**
     * Synchronized so that concurrent first uses call the provider under one lock.
     */
    @Synchronized
    private fun waypointMissionManagerInstance() : IWaypointMissionManager {
        return waypointMissionManagerProvider()
    }

    /**
     * Returns the path it wrote, directory/filename. With no product seen yet, the drone type
     * falls back to M300RTK. The override file, when present, replaces both generated parts.
     */
    override fun createKMZ(mission: BridgeMission, directory: String): String {
        val filename = mission.fileNameByHash()
        var files = wpmlGenerator.transform(
            droneModelRelay.value?.value?.toWPDroneType() ?: WPDroneEnums.M300RTK,
            mission
        )
        val wpmlOverrideFilePath = context.getExternalFilesDir("")?.path  + "/" + MAGIC_WPML_OVERRIDE_FILENAME
        val wpmlOverrideFile = File(wpmlOverrideFilePath)
        if(wpmlOverrideFile.exists()) {
            Logger.info("Overriding CaptureSDK uploaded mission with WPML file at ${wpmlOverrideFilePath}. Remove file to execute mission normally!")
            val wpmlOverrideText = wpmlOverrideFile.readText()
            val templateKmlWithoutWaylines = TEMPLATE_KML_EMPTY_FILE_TEXT.trimIndent()
            files = WPMLSerializedFiles(
                template = templateKmlWithoutWaylines,
                waylines = wpmlOverrideText
            )
        }
        // Logs the full waylines text at debug level, including override content.
        android.util.Log.d("KMZ", files.waylines)
        wpmlGenerator.writeToFile("$directory/$filename", files)
        return "$directory/$filename"
    }

    override fun getCurrentExecuteState(): WaypointMissionExecuteState? {
        return state
    }

    /**
     * Add a [WaypointMissionExecuteStateListener]
     * @param listener The [WaypointMissionExecuteStateListener] to add.
     */
    override fun addWaypointMissionExecuteStateListener(listener: WaypointMissionExecuteStateListener?) {
        Logger.info(TAG + "   addWaypointMissionExecuteStateListener(...)")
        // Evaluated only for its side effect of creating the lazy manager.
        waypointMissionManager
        if (listener != null) {
            // Adding the same listener twice keeps one entry, but it still receives the cached
            // state again.
            if (!missionExecuteStateListeners.contains(listener)) {
                missionExecuteStateListeners.add(listener)
            }
            // New listeners get the last known state at once instead of waiting for the next
            // manager update.
            if (state != null) {
                listener.onValueUpdated(state!!)
            }
        }
    }

    /**
     * Remove a [WaypointMissionExecuteStateListener]
     * @param listener The [WaypointMissionExecuteStateListener] to remove.
     */
    override fun removeWaypointMissionExecuteStateListener(listener: WaypointMissionExecuteStateListener?) {
        Logger.info(TAG + "   removeWaypointMissionExecuteStateListener(...)")
        if (listener != null) {
            // Null or unknown listeners are ignored.
            if (missionExecuteStateListeners.contains(listener)) {
                missionExecuteStateListeners.remove(listener)
            }
        }
    }

    override fun clearAllWaypointMissionExecuteStateListener() {
        Logger.info(TAG + "   clearAllWaypointMissionExecuteStateListener(...)")
        missionExecuteStateListeners.clear()
    }

    override fun addWaylineExecutingInfoListener(listener: WaylineExecutingInfoListener?) {
        Logger.info(TAG + "   addWaylineExecutingInfoListener(...)")
        // Same lazy-manager touch and replay rules as the execute-state listener, here for wayline
        // progress.
        waypointMissionManager
        if (listener != null) {
            if (!waylineExecutingInfoListeners.contains(listener)) {
                waylineExecutingInfoListeners.add(listener)
            }
            if (waylineExecutingInfo != null) {
                listener.onValueUpdated(waylineExecutingInfo!!)
            }
        }
    }

    /**
     * Remove a [WaylineExecutingInfoListener]
     * @param listener The [WaylineExecutingInfoListener] to remove.
     */
    override fun removeWaylineExecutingInfoListener(listener: WaylineExecutingInfoListener?) {
        Logger.info(TAG + "   removeWaylineExecutingInfoListener(...)")
        if (listener != null) {
            if (waylineExecutingInfoListeners.contains(listener)) {
                waylineExecutingInfoListeners.remove(listener)
            }
        }
    }

    override fun clearAllWaylineExecutingInfoListener() {
        Logger.info(TAG + "   clearAllWaylineExecutingInfoListener(...)")
        waylineExecutingInfoListeners.clear()
    }

    /**
     * Reports only through completionListener: an error message if the file is missing or the
     * upload fails, and null on success. Progress values go to progressListener.
     */
    override fun pushKMZFileToAircraft(
        filepath: String,
        progressListener: DoubleListener?,
        completionListener: CompletionWithErrorListener?,
    ) {
        Logger.info(TAG + " - pushKMZFileToAircraft(" + filepath + ")")

        // File non-existent
        if (!File(filepath).exists()) {
            if (completionListener != null) {
                completionListener.onCompleted("KMZ file to upload does not exist at $filepath")
            }
            return
        }

        // Disposes any upload subscription still running from an earlier call before starting this
        // one.
        pushDisposable.clear()
        pushDisposable.add(
            flowablePerformKMZPush(filepath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .retryWhen(RxDelayRetry.init(RETRY_COUNT, RETRY_DELAY_MS))
                .subscribe(
                    { progress: Double? -> progressListener?.onValueUpdated(progress!!) },
                    { error: Throwable? ->
                        if (completionListener != null) {
                            completionListener.onCompleted(error?.message)
                        }
                    },
                    {
                        if (completionListener != null) {
                            completionListener.onCompleted(null)
                        }
                    },
                ),
        )
    }

    /**
     * Wraps the manager's callback upload in a Flowable. Each subscription, including each retry,
     * calls pushKMZFileToAircraft again inside runOnUi. Progress becomes onNext, success becomes
     * onComplete, and failure becomes onError.
     */
    private fun flowablePerformKMZPush(filepath: String): Flowable<Double?> {
        return Flowable.create<Double?>(
                { emitter: FlowableEmitter<Double?> ->
                    runOnUi {
                        waypointMissionManager.pushKMZFileToAircraft(
                            filepath,
                            object : CommonCallbacks.CompletionCallbackWithProgress<Double?> {
                                override fun onProgressUpdate(progress: Double?) {
                                    // Null progress updates are dropped so that downstream code
                                    // can unwrap values.
                                    if (progress != null) {
                                        emitter.onNext(progress)
                                    }
                                }

                                override fun onSuccess() {
                                    Logger.info(TAG + " - pushKMZFileToAircraft() - success")
                                    emitter.onComplete()
                                }

                                override fun onFailure(error: IDJIError) {
                                    Logger.info(
                                        TAG + " - pushKMZFileToAircraft(" +
                                            "description: ${error.description()}, " +
                                            "code: ${error.errorCode()}, " +
                                            "hint: ${error.hint()})",
                                    )
                                    // Uses the error code as the message when the description is
                                    // null.
                                    val description: String = error.description() ?: error.errorCode()
                                    emitter.onError(RuntimeException(description))
                                }
                            },
                        )
                    }
                },
                BackpressureStrategy.DROP,
            )
    }

    /**
     * Saves the finish listener, clears stopInitiated, arms a flight-mode watcher, sets the camera
     * video source, and then starts every available wayline in the file, with retry.
     * completionListener reports only the start result; mission end goes to
     * missionFinishedListenerIn.
     */
    override fun startMission(
        filepath: String,
        completionListener: CompletionWithErrorListener?,
        missionFinishedListenerIn: CompletionWithErrorListener?,
    ) {
        missionFinishedListener = missionFinishedListenerIn
        stopInitiated = false
        // Derives from the path the file name that the manager's wayline and start calls expect.
        val filename = FileUtils.getFileName(filepath, KMZ_EXTENSION)

        // The watcher pairs each flight mode with the one before it, starting from (UNKNOWN,
        // UNKNOWN). For example, GPS, WAYPOINT, GO_HOME gives (UNKNOWN, GPS), (GPS, WAYPOINT) and
        // (WAYPOINT, GO_HOME), and only the last pair passes both filters, so GO_HOME is emitted.
        // take(1) reacts to the first exit from WAYPOINT only, and the reaction comes two seconds
        // later.
        flightModeWatcherDisposable.clear()
        flightModeWatcherDisposable.add(
            RxUtil.addListener(KeyTools.createKey(FlightControllerKey.KeyFlightMode), this)
            .distinctUntilChanged()
            .scan(Pair(FlightMode.UNKNOWN, FlightMode.UNKNOWN)) { t1, t2 -> Pair(t1.second, t2) }
            .filter { t -> t.first == FlightMode.WAYPOINT }
            .filter { t -> t.second != FlightMode.WAYPOINT}
            .map { t -> t.second }
            .take(1)
            .delay(2,TimeUnit.SECONDS)
                .subscribe { newMode ->
                    Logger.info("Calling missionFinishedListener(" + missionFinishedListener + ") with error on transition to $newMode")
                    // Reports the mode change as an error and clears the listener, so a later
                    // FINISHED or INTERRUPTED state does not report a second time.
                    missionFinishedListener?.onCompleted("Flight mode change from WAYPOINT")
                    missionFinishedListener = null
                    // A switch to GO_HOME leaves the mission alone. Any other new mode stops it,
                    // and the result is only logged.
                    if(newMode != FlightMode.GO_HOME) {
                        waypointMissionManager.stopMission(
                            filename,
                         object : CommonCallbacks.CompletionCallback {
                             override fun onSuccess() {
                                 Logger.info("Mission stopped")
                             }

                             override fun onFailure(error: IDJIError) {
                                 Logger.info("Failure stopping mission")
                             }
                         }
                        )
                    }
                }
        )

        // Skipped when no camera sender is set.
        cameraCommandSender?.setVideoStreamSourceForMission()

        runOnUi(completionListener) {
            // Every wayline ID the manager reports for the uploaded file is passed to the start
            // call.
            val waylineIds = getAvailableWaylineIds(filename)
            Logger.info(
                TAG + " - startMission(" + filepath + " -> " + filename + ", "
                    + waylineIds + ")",
            )
            // Disposes any previous start attempt before subscribing, so two retry chains do not
            // run together.
            startMissionDisposable.clear()
            startMissionDisposable.add(
                flowablePerformStartMission(filename, waylineIds)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .retryWhen(RxDelayRetry.init(RETRY_COUNT, RETRY_DELAY_MS))
                    .subscribe(
                        {},
                        { error: Throwable? ->
                            if (completionListener != null) {
                                completionListener.onCompleted(error?.message)
                            }
                        },
                        {
                            if (completionListener != null) {
                                completionListener.onCompleted(null)
                            }
                        },
                    ),
            )
        }
    }

    /**
     * Same callback-to-Flowable wrapping as the push, for startMission. Each subscription and
     * retry calls the manager again, and success ends in onComplete without items.
     */
    private fun flowablePerformStartMission(filename: String, waylineIds: ArrayList<Int>): Flowable<Void> {
        return Flowable.create<Void>(
                { emitter: FlowableEmitter<Void> ->
                    runOnUi {
                        waypointMissionManager.startMission(
                            filename,
                            waylineIds,
                            object : CommonCallbacks.CompletionCallback {
                                override fun onSuccess() {
                                    Logger.info(TAG + " - flowablePerformStartMission() - success")
                                    emitter.onComplete()
                                }

                                override fun onFailure(error: IDJIError) {
                                    Logger.info(
                                        TAG + " - flowablePerformStartMission(" +
                                            "description: ${error.description()}, " +
                                            "code: ${error.errorCode()}, " +
                                            "hint: ${error.hint()})",
                                    )
                                    // Falls back to the error code when there is no description,
                                    // as in the push.
                                    val description: String = error.description() ?: error.errorCode()
                                    emitter.onError(RuntimeException(description))
                                }
                            },
                        )
                    }
                },
                BackpressureStrategy.DROP,
            )
    }

    override fun getAvailableWaylineIds(filename: String): ArrayList<Int> {
        // Copies the manager's list into the ArrayList type the interface returns.
        return ArrayList(waypointMissionManager.getAvailableWaylineIDs(filename))
    }

    /**
     * Starts a single wayline with one direct manager call. Unlike startMission it has no retry,
     * no flight-mode watcher and no video-source step, and it replaces the saved finish listener.
     */
    override fun startMissionByWaylineId(
        filename: String,
        waylineId: Int,
        completionListener: CompletionWithErrorListener?,
        missionFinishedListenerIn: CompletionWithErrorListener?,
    ) {
        missionFinishedListener = missionFinishedListenerIn
        waypointMissionManager.startMission(
            filename,
            listOf(waylineId),
            completionListener?.toDji(),
        )
    }

    /**
     * Forwards to the manager inside runOnUi, and the result reaches completionListener through
     * toDji().
     */
    override fun pauseMission(completionListener: CompletionWithErrorListener?) {
        runOnUi(completionListener) {
            waypointMissionManager.pauseMission(completionListener?.toDji())
        }
    }

    override fun resumeMission(completionListener: CompletionWithErrorListener?) {
        runOnUi(completionListener) {
            waypointMissionManager.resumeMission(completionListener?.toDji())
        }
    }

    override fun stopMission(filename: String, completionListener: CompletionWithErrorListener?) {
        // Set before the stop request, so the FINISHED state that follows reports the application
        // stop instead of null. The state callback clears the flag once it is used.
        stopInitiated = true
        runOnUi(completionListener) {
            waypointMissionManager.stopMission(filename, completionListener?.toDji())
        }
    }

    /**
     * Each product reported on the air link updates the model used for WPML generation. The first
     * one also registers state and wayline-info listeners on the manager, which keeps them across
     * reconnects.
     */
    init {
        // Assigned before the subscription because createKMZ needs the generator, and a val
        // without an initializer must be set here.
        wpmlGenerator = WPMLGenerator(cameraInformation)
        this.disposables.add(
            airLinkConnectionRelay.filterOptional().subscribe { model: ProductType ->
                Logger.info("$TAG - droneModelRelay($model)")
                // Read before accept(): it is false only for the first product, so the manager
                // callbacks below are registered once while every product still updates the model.
                val managerListenersAdded = droneModelRelay.hasValue()
                droneModelRelay.accept(model.toOptional())
                if (managerListenersAdded) return@subscribe
                waypointMissionManager.addWaypointMissionExecuteStateListener { djiState: dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState ->
                    Logger.info("$TAG - waypointMissionExecuteState($djiState)")
                    // The converted state is cached first, so the finish handling and replays see
                    // the current value.
                    val djinniState = djiState.toDjinni()
                    state = djinniState
                    // The finish listener fires only on FINISHED or INTERRUPTED. INTERRUPTED gives
                    // the RC reason. FINISHED after stopMission gives the application-stop reason
                    // and clears stopInitiated. A FINISHED without a stop request gives null,
                    // meaning normal completion. For example, stopMission followed by FINISHED
                    // gives the application-stop message.
                    if ( missionFinishedListener != null && (state == WaypointMissionExecuteState.FINISHED || state == WaypointMissionExecuteState.INTERRUPTED)) {
                        val interruptReason = if(state == WaypointMissionExecuteState.INTERRUPTED) "Mission interrupted by RC" else if(stopInitiated) {
                            stopInitiated = false
                            "Mission interrupted by application initiated stopMission"
                        } else {
                            null
                        }
                        Logger.info("Calling missionFinishedListener(" + missionFinishedListener + ") with $interruptReason")
                        missionFinishedListener?.onCompleted(interruptReason)
                        missionFinishedListener = null
                    }
                    // Regular state listeners are notified after the finish listener, on every
                    // state, including the end states.
                    missionExecuteStateListeners.forEach { it.onValueUpdated(djinniState) }
                    // Photo shooting is stopped on either end state, whether or not a finish
                    // listener was set.
                    if (state == WaypointMissionExecuteState.FINISHED || state == WaypointMissionExecuteState.INTERRUPTED) {
                        cameraCommandSender?.stopShootPhoto{
                            Logger.info("Stop shoot photo: $it")
                        }
                    }
                }
                waypointMissionManager.addWaylineExecutingInfoListener(
                    object : dji.v5.manager.aircraft.waypoint3.WaylineExecutingInfoListener {
                        override fun onWaylineExecutingInfoUpdate(excutingWaylineInfo: dji.v5.manager.aircraft.waypoint3.model.WaylineExecutingInfo?) {
                            // Null updates are ignored, so the cached value stays the last
                            // non-null info.
                            if (excutingWaylineInfo != null) {
                                Logger.info(TAG + " - waylineExecutingInfo(" + excutingWaylineInfo.currentWaypointIndex + ")")
                                val djinniWaylineExecutingInfo = excutingWaylineInfo.toDjinni()
                                waylineExecutingInfo = djinniWaylineExecutingInfo
                                waylineExecutingInfoListeners.forEach { it.onValueUpdated(djinniWaylineExecutingInfo) }
                            }
                        }

                        // The interrupt reason is only logged. It does not reach any listener or
                        // the finish listener.
                        override fun onWaylineExecutingInterruptReasonUpdate(error: IDJIError?) {
                            if (error != null) {
                                Logger.info(TAG + " - waylineExecutingInterruptReason(" + error.description() + ")")
                            }
                        }
                    },
                )
            },
        )
        // Stored after the subscription is set up, and every use of it goes through a null-safe
        // call.
        this.cameraCommandSender = cameraInformation
    }
}
