/*
 * Translates camera key values from the DJI key-value SDK into DJINNI enums and structs, and
 * forwards them to listeners that the core registers through setters. Once the camera connection
 * relay reports true, initCameraKeys subscribes to each camera key. Most keys deliver straight to
 * one listener. Focus status and focus mode share one FocusState. The system-state keys each write
 * one field of a shared MutableSystemState and then push a complete SystemState snapshot. New
 * media is followed on two paths: the newly-generated-file key hands off to MediaFilePuller, and a
 * media-file-list state listener reports the list's first item once the list is up to date. For
 * the three Mavic 3 camera types, a camera type update also pushes a drone connection state into
 * ConnectionStateForwarder.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.connection.ConnectionStateForwarder
import com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode
import com.synetec.capturesdk.bridge.obnoza.djinni.CameraModelName
import com.synetec.capturesdk.bridge.obnoza.djinni.CameraModelNameListener
import com.synetec.capturesdk.bridge.obnoza.djinni.DroneConnectionState
import com.synetec.capturesdk.bridge.obnoza.djinni.DroneModelName
import com.synetec.capturesdk.bridge.obnoza.djinni.ExposureCompensationListener
import com.synetec.capturesdk.bridge.obnoza.djinni.FlatCameraMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusState
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusStateListener
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusStatus
import com.synetec.capturesdk.bridge.obnoza.djinni.GeneratedMediaFile
import com.synetec.capturesdk.bridge.obnoza.djinni.GeneratedMediaFileListener
import com.synetec.capturesdk.bridge.obnoza.djinni.StorageLocation
import com.synetec.capturesdk.bridge.obnoza.djinni.StorageState
import com.synetec.capturesdk.bridge.obnoza.djinni.StorageStateListener
import com.synetec.capturesdk.bridge.obnoza.djinni.SystemState
import com.synetec.capturesdk.bridge.obnoza.djinni.SystemStateListener
import com.synetec.capturesdk.bridge.obnoza.djinni.VideoStreamSourceListener
import com.synetec.capturesdk.bridge.obnoza.djinni.WhiteBalanceListener
import com.synetec.capturesdk.bridge.obnoza.forwarder.CameraStateForwarder.MutableSystemState
import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.CrashlyticsBridge
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.Optional
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.filterOptional
import com.synetec.capturesdk.djinni.ExposureCompensation
import com.synetec.capturesdk.djinni.VideoStreamSourceType
import com.synetec.capturesdk.djinni.WhiteBalanceMode

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.value.camera.CameraExposureCompensation
import dji.sdk.keyvalue.value.camera.CameraFlatMode as DCameraFlatMode
import dji.sdk.keyvalue.value.camera.CameraFocusMode as DCameraFocusMode
import dji.sdk.keyvalue.value.camera.CameraFocusState as DCameraFocusState
import dji.sdk.keyvalue.value.camera.CameraMode as DCameraMode
import dji.sdk.keyvalue.value.camera.CameraStorageInfo
import dji.sdk.keyvalue.value.camera.CameraStorageLocation
import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceMode
import dji.sdk.keyvalue.value.camera.SDCardLoadState
import dji.v5.et.create
import dji.v5.et.listen
import dji.v5.manager.datacenter.media.MediaFileListData
import dji.v5.manager.datacenter.media.MediaFileListState
import dji.v5.manager.datacenter.media.MediaManager

import io.reactivex.Observable
import java.util.Calendar

/*
 * Helpers to convert DJI camera state types to DJINNI structs and enums
 */

private fun DCameraFocusState.toDJINNIType(): FocusStatus {
    // One-to-one mapping. Because this is a when expression over an enum with no else branch, the
    // compiler requires every DJI focus state to be handled.
    return when (this) {
        DCameraFocusState.IDLE -> FocusStatus.IDLE
        DCameraFocusState.FOCUSING -> FocusStatus.FOCUSING
        DCameraFocusState.SUCCESSFUL -> FocusStatus.SUCCESSFUL
        DCameraFocusState.FAILED -> FocusStatus.FAILED
        DCameraFocusState.UNKNOWN -> FocusStatus.UNKNOWN
    }
}

/**
 * AF becomes AUTO and FINE_TUNE becomes FINETUNE; the other names carry over. This is exhaustive
 * with no fallback, so a new DJI mode must be added here.
 */
private fun DCameraFocusMode.toDJINNIType(): FocusMode {
    return when (this) {
        DCameraFocusMode.MANUAL -> FocusMode.MANUAL
        DCameraFocusMode.AF -> FocusMode.AUTO
        DCameraFocusMode.AFC -> FocusMode.AFC
        DCameraFocusMode.FINE_TUNE -> FocusMode.FINETUNE
        DCameraFocusMode.UNKNOWN -> FocusMode.UNKNOWN
    }
}

/**
 * Most names map by dropping underscores. The exceptions are PHOTO_NORMAL, which becomes
 * PHOTOSINGLE; PHOTO_REGIONAL_SR, which becomes PHOTOSUPERRESOLUTION; and the EXPLORE modes, which
 * move the word EXPLORE after PHOTO or VIDEO. There is no else branch, so each DJI value must be
 * listed.
 */
internal fun DCameraFlatMode.toDJINNIType(): FlatCameraMode {
    return when (this) {
        DCameraFlatMode.VIDEO_SLOW_MOTION -> FlatCameraMode.SLOWMOTION
        DCameraFlatMode.VIDEO_NORMAL -> FlatCameraMode.VIDEONORMAL
        DCameraFlatMode.VIDEO_TIMELAPSE -> FlatCameraMode.VIDEOTIMELAPSE
        DCameraFlatMode.VIDEO_HDR -> FlatCameraMode.VIDEOHDR
        DCameraFlatMode.PHOTO_AEB -> FlatCameraMode.PHOTOAEB
        DCameraFlatMode.PHOTO_NORMAL -> FlatCameraMode.PHOTOSINGLE
        DCameraFlatMode.PHOTO_BURST -> FlatCameraMode.PHOTOBURST
        DCameraFlatMode.PHOTO_HDR -> FlatCameraMode.PHOTOHDR
        DCameraFlatMode.PHOTO_INTERVAL -> FlatCameraMode.PHOTOINTERVAL
        DCameraFlatMode.PHOTO_COUNTDOWN -> FlatCameraMode.PHOTOCOUNTDOWN
        DCameraFlatMode.VIDEO_HYPERLAPSE -> FlatCameraMode.VIDEOHYPERLAPSE
        DCameraFlatMode.PHOTO_HYPERLIGHT -> FlatCameraMode.PHOTOHYPERLIGHT
        DCameraFlatMode.PHOTO_PANO -> FlatCameraMode.PHOTOPANORAMA
        DCameraFlatMode.VIDEO_ASTEROID -> FlatCameraMode.VIDEOASTEROID
        DCameraFlatMode.PHOTO_EHDR -> FlatCameraMode.PHOTOEHDR
        DCameraFlatMode.VIDEO_ROCKET -> FlatCameraMode.VIDEOROCKET
        DCameraFlatMode.VIDEO_OBLIQUE -> FlatCameraMode.VIDEOOBLIQUE
        DCameraFlatMode.VIDEO_SURROUND -> FlatCameraMode.VIDEOSURROUND
        DCameraFlatMode.VIDEO_SCREW -> FlatCameraMode.VIDEOSCREW
        DCameraFlatMode.VIDEO_COMET -> FlatCameraMode.VIDEOCOMET
        DCameraFlatMode.VIDEO_DOLLYZOOM -> FlatCameraMode.VIDEODOLLYZOOM
        DCameraFlatMode.PHOTO_HIGH_RESOLUTION -> FlatCameraMode.PHOTOHIGHRESOLUTION
        DCameraFlatMode.PHOTO_REGIONAL_SR -> FlatCameraMode.PHOTOSUPERRESOLUTION
        DCameraFlatMode.PHOTO_SMART -> FlatCameraMode.PHOTOSMART
        DCameraFlatMode.VIDEO_MOTIONSLAPSE -> FlatCameraMode.VIDEOMOTIONSLAPSE
        DCameraFlatMode.VIDEO_LOOP_RECORD -> FlatCameraMode.VIDEOLOOPRECORD
        DCameraFlatMode.INTERNAL_AI_SPOT_CHECKING -> FlatCameraMode.INTERNALAISPOTCHECKING
        DCameraFlatMode.PHOTO_VR -> FlatCameraMode.PHOTOVR
        DCameraFlatMode.VIDEO_VR -> FlatCameraMode.VIDEOVR
        DCameraFlatMode.VIDEO_MASTER_SHOT_NORMAL -> FlatCameraMode.VIDEOMASTERSHOTNORMAL
        DCameraFlatMode.VIDEO_MASTER_SHOT_BIG_OBJECT -> FlatCameraMode.VIDEOMASTERSHOTBIGOBJECT
        DCameraFlatMode.VIDEO_MASTER_SHOT_PANO -> FlatCameraMode.VIDEOMASTERSHOTPANO
        DCameraFlatMode.VIDEO_MASTER_SHOT_PERSON -> FlatCameraMode.VIDEOMASTERSHOTPERSON
        DCameraFlatMode.VIDEO_SHORT -> FlatCameraMode.VIDEOSHORT
        DCameraFlatMode.VIDEO_HS -> FlatCameraMode.VIDEOHS
        DCameraFlatMode.UVC_LIVE_STREAMING -> FlatCameraMode.UVCLIVESTREAMING
        DCameraFlatMode.EXPLORE_PHOTO_NORMAL -> FlatCameraMode.PHOTOEXPLORENORMAL
        DCameraFlatMode.EXPLORE_VIDEO_NORMAL -> FlatCameraMode.VIDEOEXPLORENORMAL
        DCameraFlatMode.UNKNOWN -> FlatCameraMode.UNKNOWN
    }
}

/**
 * The two basic modes are renamed: PHOTO_NORMAL becomes SHOOTPHOTO and VIDEO_NORMAL becomes
 * RECORDVIDEO. The rest keep their names without underscores. This is internal, so other code in
 * the module can reuse it.
 */
internal fun DCameraMode.toDJINNIType(): CameraMode {
    return when (this) {
        DCameraMode.UNKNOWN -> CameraMode.UNKNOWN
        DCameraMode.PHOTO_NORMAL -> CameraMode.SHOOTPHOTO
        DCameraMode.VIDEO_NORMAL -> CameraMode.RECORDVIDEO
        DCameraMode.PHOTO_INTERVAL -> CameraMode.PHOTOINTERVAL
        DCameraMode.PHOTO_HYPER_LIGHT -> CameraMode.PHOTOHYPERLIGHT
        DCameraMode.PHOTO_PANORAMA -> CameraMode.PHOTOPANORAMA
        DCameraMode.PHOTO_SUPER_RESOLUTION -> CameraMode.PHOTOSUPERRESOLUTION
        DCameraMode.PHOTO_AEB -> CameraMode.PHOTOAEB
        DCameraMode.PHOTO_BURST -> CameraMode.PHOTOBURST
        DCameraMode.PHOTO_HIGH_RESOLUTION -> CameraMode.PHOTOHIGHRESOLUTION
    }
}

/**
 * Copies the accumulator into a fresh SystemState on each push. The arguments are positional, so a
 * field added to MutableSystemState must also be inserted here at the position the SystemState
 * constructor expects.
 */
private fun MutableSystemState.toDJINNIType(): SystemState {
    return SystemState(
        this.mode,
        this.flatCameraMode,
        this.isInPlayback,
        this.isShootingSinglePhoto,
        this.isShootingSinglePhotoInRAWFormat,
        this.isShootingIntervalPhoto,
        this.isShootingBurstPhoto,
        this.isShootingRAWBurstPhoto,
        this.currentPanoramaPhotoCount,
        this.isShootingPanoramaPhoto,
        this.isShootingHyperlapse,
        this.isShootingVisionBokehPhoto,
        this.isShootingSuperResolutionPhoto,
        this.isStoringPhoto,
        this.panoramaProgress,
        this.isRecording,
        this.currentVideoRecordingTime,
        this.isOverheating,
        this.hasError)

}

/**
 * Within this file, it is only called after the camera type has been checked against M3E, M3M and
 * M3T, so that check never reaches the else branch.
 */
internal fun CameraType.toMavic3DroneType(): DroneModelName {
    // Camera types other than the known Mavic 3 models map to the enterprise series
    return when (this) {
        CameraType.M3E -> DroneModelName.DJIMAVIC3E
        CameraType.M3T -> DroneModelName.DJIMAVIC3T
        CameraType.M3M -> DroneModelName.DJIMAVIC3M
        else -> DroneModelName.DJIMAVIC3ENTERPRISESERIES
    }
}

/**
 * Exhaustive one-to-one mapping of stream sources; the multispectral names drop their underscores,
 * for example MS_RE_CAMERA becomes MSRE.
 */
internal fun CameraVideoStreamSourceType.toDJINNI(): VideoStreamSourceType {
    return when (this) {
        CameraVideoStreamSourceType.DEFAULT_CAMERA -> VideoStreamSourceType.DEFAULT
        CameraVideoStreamSourceType.WIDE_CAMERA -> VideoStreamSourceType.WIDE
        CameraVideoStreamSourceType.ZOOM_CAMERA -> VideoStreamSourceType.ZOOM
        CameraVideoStreamSourceType.INFRARED_CAMERA -> VideoStreamSourceType.INFRARED
        CameraVideoStreamSourceType.NDVI_CAMERA -> VideoStreamSourceType.NDVI
        CameraVideoStreamSourceType.VISION_CAMERA -> VideoStreamSourceType.VISION
        CameraVideoStreamSourceType.MS_G_CAMERA -> VideoStreamSourceType.MSG
        CameraVideoStreamSourceType.MS_R_CAMERA -> VideoStreamSourceType.MSR
        CameraVideoStreamSourceType.MS_RE_CAMERA -> VideoStreamSourceType.MSRE
        CameraVideoStreamSourceType.MS_NIR_CAMERA -> VideoStreamSourceType.MSNIR
        CameraVideoStreamSourceType.UNKNOWN -> VideoStreamSourceType.UNKNOWN
        CameraVideoStreamSourceType.RGB_CAMERA -> VideoStreamSourceType.RGB
    }
}

/**
 * The supertype is written fully qualified because the DJINNI interface it implements has the same
 * simple name as this class.
 */
class CameraStateForwarder(
    cameraConnectionRelay: Observable<Optional<Boolean>>,
    connectionStateForwarder: ConnectionStateForwarder
) :
    ReactiveDisposable(), com.synetec.capturesdk.bridge.obnoza.djinni.CameraStateForwarder {
    /**
     * Each listener slot holds at most one listener. It is replaced by its setter, and while it is
     * null every ?. call drops that kind of update.
     */
    private var cameraModelListener: CameraModelNameListener? = null
    private var exposureCompensationStateListener: ExposureCompensationListener? = null
    private var focusStateListener: FocusStateListener? = null
    private var newMediaGeneratedListener: GeneratedMediaFileListener? = null
    private var storageStateListener: StorageStateListener? = null
    private var systemStateListener: SystemStateListener? = null
    private var videoStreamSourceListener: VideoStreamSourceListener? = null
    private var whiteBalanceStateListener: WhiteBalanceListener? = null

    /**
     * Status and mode arrive on separate keys, so the last value of each is kept here and combined
     * on every update.
     */
    private var focusState = FocusState(
        FocusStatus.UNKNOWN,
        FocusMode.UNKNOWN
    )

    /**
     * This is internal so that listener classes such as PanoramaPhotoCountListener can write
     * fields directly. It starts at UNKNOWN modes, false flags and zero counts. Each key updates
     * one field and pushes the whole snapshot, so early snapshots mix reported values with these
     * initial ones.
     */
    internal var systemState = MutableSystemState(
        CameraMode.UNKNOWN,
        FlatCameraMode.UNKNOWN,
        isInPlayback = false,
        isShootingSinglePhoto = false,
        isShootingSinglePhotoInRAWFormat = false,
        isShootingIntervalPhoto = false,
        isShootingBurstPhoto = false,
        isShootingRAWBurstPhoto = false,
        currentPanoramaPhotoCount = 0,
        isShootingPanoramaPhoto = false,
        isShootingHyperlapse = false,
        isShootingVisionBokehPhoto = false,
        isShootingSuperResolutionPhoto = false,
        isStoringPhoto = false,
        panoramaProgress = 0,
        isRecording = false,
        currentVideoRecordingTime = 0,
        isOverheating = false,
        hasError = false
    )

    /**
     * Only used to push a drone connection state for Mavic 3 camera types; while it is null,
     * nothing is pushed.
     */
    private var connectionStateForwarderInstance: ConnectionStateForwarder? = null

    init {
        // once the camera is connected: init all camera listener registrations
        registerReactiveErrorHandler()
        // Only a true value starts key registration. distinctUntilChanged collapses repeated true
        // values into one registration, but true after an intervening false calls initCameraKeys
        // again.
        cameraConnectionRelay.filterOptional()
            .distinctUntilChanged()
            .subscribeAndDisposeLater { isConnected ->
                if (isConnected) initCameraKeys()
            }
        connectionStateForwarderInstance = connectionStateForwarder
    }

    /**
     * Rebuilds the full snapshot on every call. It is called after each system-state key update
     * here and from the listener classes, and does nothing while no system state listener is set.
     */
    internal fun pushSystemState() {
        systemStateListener?.onValueUpdated(systemState.toDJINNIType())
    }

    // forwards only non-null values and then pushes the updated system state
    private inline fun <reified T : Any> DJIKeyInfo<T>.listenNonNull(crossinline onValue: (T) -> Unit) {
        // Inside this extension, this is the DJIKeyInfo receiver, not the forwarder. onValue is
        // crossinline because it is invoked from within the lambda passed to listen.
        create().listen(this) { value ->
            if (value != null) {
                // The field is written before the push, so the snapshot sent to the listener
                // already contains the new value.
                onValue(value)
                pushSystemState()
            }
        }
    }

    /**
     * Registers every camera key callback and the media list state listener. All callbacks write
     * to this instance's shared state.
     */
    private fun initCameraKeys() {

        // ---- update cam-type to track what camera is currently in use
        CameraKey.KeyCameraType.create().listen(
            this,
            true,
            { cameraType ->
                if (cameraType != null) {
                    // Records the raw DJI camera type name under the custom key
                    // dji.state.cameraType on every non-null update.
                    CrashlyticsBridge.setCustomKey(
                        "dji.state.cameraType",
                        cameraType.name
                    )

                    // signal before notifying...
                    if (cameraType == CameraType.M3E || cameraType == CameraType.M3M || cameraType == CameraType.M3T) {
                        // Example: CameraType.M3T yields DroneConnectionState(true, DJIMAVIC3T),
                        // which reaches the relay before the camera model listener hears
                        // M3TCAMERA.
                        val droneConnectionState =
                            DroneConnectionState(
                                true,
                                cameraType.toMavic3DroneType()
                            )
                        connectionStateForwarderInstance?.droneConnectionStateRelay?.accept(
                            droneConnectionState
                        )
                    }
                    // Types outside the list in toDJINNICameraType, including all Mavic 3
                    // enterprise variants other than M3E, M3T and M3M, are reported as
                    // UNKNOWNCAMERA.
                    cameraModelListener?.onValueUpdated(cameraType.toDJINNICameraType())
                }
            }
        )


        // ---- update whiteBalanceMode
        CameraKey.KeyWhiteBalance.create()
            .listen(this, true, { cameraWhiteBalance ->
                if (cameraWhiteBalance != null) {
                    // Only the mode is taken from the white balance value. Any mode other than
                    // AUTO, SUNNY or CLOUDY reaches the listener as UNKNOWN.
                    whiteBalanceStateListener?.onValueUpdated(cameraWhiteBalance.whiteBalanceMode.toDJINNIType())
                }
            })

        // ---- update exposureCompensation
        CameraKey.KeyExposureCompensation.create()
            .listen(this, true, { exposureCompensation ->
                if (exposureCompensation != null) {
                    // Each exposure step maps to the DJINNI value with the same sign and
                    // magnitude; FIXED and UNKNOWN pass through.
                    exposureCompensationStateListener?.onValueUpdated(exposureCompensation.toDJINNIType())
                }
            })

        // ---- update focusState
        CameraKey.KeyCameraFocusState.create()
            .listen(this, true, { cameraFocusState ->
                if (cameraFocusState != null) {
                    // Replaces only the status and keeps the last known mode. Example: with mode
                    // AUTO stored, a FOCUSING update yields FocusState(FOCUSING, AUTO). A new
                    // object is built, so earlier values handed to the listener are not altered.
                    focusState = FocusState(cameraFocusState.toDJINNIType(), focusState.focusMode)
                    focusStateListener?.onValueUpdated(focusState)
                }
            })

        // ---- update focusMode
        CameraKey.KeyCameraFocusMode.create()
            .listen(this, true, { cameraFocusMode ->
                if (cameraFocusMode != null) {
                    // Mirrors the status update. The status is kept, and the mode is replaced: for
                    // example, DJI AFC arrives as FocusMode.AFC.
                    focusState = FocusState(focusState.focusStatus, cameraFocusMode.toDJINNIType())
                    focusStateListener?.onValueUpdated(focusState)
                }
            })

        // ---- update KeyNewlyGeneratedMediaFile
        CameraKey.KeyNewlyGeneratedMediaFile.create().listen(
            this,
            true,
            MediaFilePuller
        )

        // Alternative Listening: observe the media file list state and report its first item once it is up-to-date
        val mediaManager = MediaManager.getInstance()

        // Reacts only to the UP_TO_DATE state. Other states, such as a list still being pulled,
        // are ignored.
        mediaManager?.addMediaFileListStateListener { mediaFileListState ->

            if (mediaFileListState == MediaFileListState.UP_TO_DATE) {
                // Fetched from a fresh getInstance call rather than the captured mediaManager; a
                // null manager or null list skips reporting silently.
                val fileListData: MediaFileListData? =
                    MediaManager.getInstance()?.mediaFileListData

                fileListData?.let {
                    // Only index 0 of the list is reported, whatever its length. An empty list is
                    // logged and nothing reaches the listener.
                    if (it.data.size > 0) {
                        val mediaFile =
                            it.data[0]

                        // The file time is converted to whole seconds. Calendar months start at 0,
                        // so the media month 1 becomes Calendar month 0. Milliseconds are cleared,
                        // and the millisecond value is divided by 1000 with integer truncation.
                        newMediaGeneratedListener?.onValueUpdated(
                            GeneratedMediaFile(
                                mediaFile.fileName,
                                // The date is the device's local time; the core takes Unix seconds.
                                mediaFile.date.let { date ->
                                    Calendar.getInstance().apply {
                                        set(date.year, date.month - 1, date.day, date.hour, date.minute, date.second)
                                        set(Calendar.MILLISECOND, 0)
                                    }.timeInMillis / 1000
                                }
                            )
                        )
                        // Calls release on the manager right after a file has been reported; the
                        // empty-list branch does not call it.
                        MediaManager.getInstance()
                            .release()
                    } else {
                        // Reached when the list is up to date but holds no entries; nothing is
                        // forwarded in that case.
                        Logger.error("Media File List Data is empty")
                    }
                }
            }
        }

        // ---- update StorageState
        CameraKey.KeyCameraStorageInfos.create()
            .listen(this, true, { cameraStorageInfos ->
                if (cameraStorageInfos != null)
                    // Walks every storage entry. Only an entry whose storageType equals
                    // currentStorageType is reported, so if none matches the listener hears
                    // nothing, and if several match each one is sent.
                    cameraStorageInfos.cameraStorageInfoList.forEach {
                        if (cameraStorageInfos.currentStorageType == it.storageType) // check only current storage type
                            // The second StorageState argument is true only when the load state is
                            // INSERTED. INTERNAL and INTERNAL_SSD both arrive as INTERNALSTORAGE.
                            storageStateListener?.onValueUpdated(it.toDJINNIType())
                    }
            })

        // ---- update cameraMode, actual SystemState Derived flag
        CameraKey.KeyCameraMode.listenNonNull { systemState.mode = it.toDJINNIType() }

        // ---- update isPhotoShooting, actual SystemState Derived flags
        CameraKey.KeyCameraFlatMode.listenNonNull { systemState.flatCameraMode = it.toDJINNIType() }
        // Each of these keys writes one field and then triggers its own push, so when several keys
        // report at once, the listener gets one snapshot per key.
        CameraKey.KeyIsPlayingBack.listenNonNull { systemState.isInPlayback = it }
        CameraKey.KeyIsShootingSinglePhoto.listenNonNull { systemState.isShootingSinglePhoto = it }
        CameraKey.KeyIsShootingSinglePhotoInRAWFormat.listenNonNull { systemState.isShootingSinglePhotoInRAWFormat = it }
        // The continuous-photos key is the one that drives the interval-photo flag.
        CameraKey.KeyCameraShootingContinuousPhotos.listenNonNull {
            systemState.isShootingIntervalPhoto = it
        }
        CameraKey.KeyIsShootingBurstPhoto.listenNonNull { systemState.isShootingBurstPhoto = it }
        CameraKey.KeyIsShootingRAWBurstPhoto.listenNonNull { systemState.isShootingRAWBurstPhoto = it }
        // The panorama count and progress are stored as reported, as Int values without scaling.
        CameraKey.KeyCurrentPanoramaPhotoCount.listenNonNull { systemState.currentPanoramaPhotoCount = it }
        CameraKey.KeyIsShootingPhotoPanorama.listenNonNull { systemState.isShootingPanoramaPhoto = it }
        CameraKey.KeyIsShootingHyperlapse.listenNonNull { systemState.isShootingHyperlapse = it }
        CameraKey.KeyIsShootingVisionBokehPhoto.listenNonNull { systemState.isShootingVisionBokehPhoto = it }
        CameraKey.KeyIsShootingSuperResolutionPhoto.listenNonNull { systemState.isShootingSuperResolutionPhoto = it }
        // The storing-file key sets the flag that SystemState carries as isStoringPhoto.
        CameraKey.KeyCameraStoringFile.listenNonNull { systemState.isStoringPhoto = it }
        CameraKey.KeyPhotoPanoramaProgress.listenNonNull { systemState.panoramaProgress = it }
        CameraKey.KeyIsRecording.listenNonNull { systemState.isRecording = it }
        // The recording time is copied as the Int the key delivers, without any unit conversion.
        CameraKey.KeyRecordingTime.listenNonNull { systemState.currentVideoRecordingTime = it }
        CameraKey.KeyCameraIsOverHeating.listenNonNull { systemState.isOverheating = it }
        // The sensor error key is the only input to hasError.
        CameraKey.KeyCameraHasSensorError.listenNonNull { systemState.hasError = it }


        // ---- update videoStreamSource
        CameraKey.KeyCameraVideoStreamSource.create().listen(
            this,
            true,
            { cameraVideoStreamSourceType ->
                if (cameraVideoStreamSourceType != null) {
                    // Each non-null source type is converted one-to-one and sent directly; it does
                    // not touch systemState.
                    videoStreamSourceListener?.onValueUpdated(cameraVideoStreamSourceType.toDJINNI())
                }
            }
        )

    }

    /**
     * cameraModelListener registration
     */
    override fun setCameraModelListener(listener: CameraModelNameListener?) {
        // Only replaces the reference. The current camera type is not replayed, so a new listener
        // first hears the type at the next key callback.
        cameraModelListener = listener
    }

    /**
     *  newMediaGeneratedListener registration
     */
    override fun setNewMediaGeneratedListener(listener: GeneratedMediaFileListener?) {
        // A listener set here receives files from the list state path. Passing null drops them.
        newMediaGeneratedListener = listener
    }

    /**
     *  systemStateListener registration
     */
    override fun setSystemStateListener(listener: SystemStateListener?) {
        // Setting a listener does not push the current systemState. The first snapshot arrives
        // with the next system-state key update or pushSystemState call.
        systemStateListener = listener
    }

    /**
     *  StorageStateListener registration
     */
    override fun setStorageStateListener(listener: StorageStateListener?) {
        // Only storage entries matching the current storage type reach this listener.
        storageStateListener = listener
    }

    /**
     *  WhiteBalanceStateListener registration
     */
    override fun setWhiteBalanceStateListener(listener: WhiteBalanceListener?) {
        // Receives only the mode part of each white balance update.
        whiteBalanceStateListener = listener
    }

    /**
     *  ExposureCompensationStateListener registration
     */
    override fun setExposureCompensationStateListener(listener: ExposureCompensationListener?) {
        // The last value is not replayed to a newly set listener.
        exposureCompensationStateListener = listener
    }

    /**
     *  FocusStateListener registration
     */
    override fun setFocusStateListener(listener: FocusStateListener?) {
        // The stored focusState is not sent on registration; the listener first hears it after the
        // next status or mode update.
        focusStateListener = listener
    }

    /**
     *  VideoStreamSourceListener registration
     */
    override fun setVideoStreamSourceListener(listener: VideoStreamSourceListener?) {
        // Replaces the reference; updates arriving while it is null are lost.
        videoStreamSourceListener = listener
    }

    /**
     * DJI => DJINNI translations
     */

    private fun CameraExposureCompensation.toDJINNIType() = when (this) {
        // Steps go in thirds of an EV from -5.0 to +5.0. Example: NEG_1P3EV becomes N_1_3. Zero
        // exists only as NEG_0EV, which becomes N_0_0.
        CameraExposureCompensation.NEG_5P0EV -> ExposureCompensation.N_5_0
        CameraExposureCompensation.NEG_4P7EV -> ExposureCompensation.N_4_7
        CameraExposureCompensation.NEG_4P3EV -> ExposureCompensation.N_4_3
        CameraExposureCompensation.NEG_4P0EV -> ExposureCompensation.N_4_0
        CameraExposureCompensation.NEG_3P7EV -> ExposureCompensation.N_3_7
        CameraExposureCompensation.NEG_3P3EV -> ExposureCompensation.N_3_3
        CameraExposureCompensation.NEG_3P0EV -> ExposureCompensation.N_3_0
        CameraExposureCompensation.NEG_2P7EV -> ExposureCompensation.N_2_7
        CameraExposureCompensation.NEG_2P3EV -> ExposureCompensation.N_2_3
        CameraExposureCompensation.NEG_2P0EV -> ExposureCompensation.N_2_0
        CameraExposureCompensation.NEG_1P7EV -> ExposureCompensation.N_1_7
        CameraExposureCompensation.NEG_1P3EV -> ExposureCompensation.N_1_3
        CameraExposureCompensation.NEG_1P0EV -> ExposureCompensation.N_1_0
        CameraExposureCompensation.NEG_0P7EV -> ExposureCompensation.N_0_7
        CameraExposureCompensation.NEG_0P3EV -> ExposureCompensation.N_0_3
        CameraExposureCompensation.NEG_0EV -> ExposureCompensation.N_0_0
        CameraExposureCompensation.POS_0P3EV -> ExposureCompensation.P_0_3
        CameraExposureCompensation.POS_0P7EV -> ExposureCompensation.P_0_7
        CameraExposureCompensation.POS_1P0EV -> ExposureCompensation.P_1_0
        CameraExposureCompensation.POS_1P3EV -> ExposureCompensation.P_1_3
        CameraExposureCompensation.POS_1P7EV -> ExposureCompensation.P_1_7
        CameraExposureCompensation.POS_2P0EV -> ExposureCompensation.P_2_0
        CameraExposureCompensation.POS_2P3EV -> ExposureCompensation.P_2_3
        CameraExposureCompensation.POS_2P7EV -> ExposureCompensation.P_2_7
        CameraExposureCompensation.POS_3P0EV -> ExposureCompensation.P_3_0
        CameraExposureCompensation.POS_3P3EV -> ExposureCompensation.P_3_3
        CameraExposureCompensation.POS_3P7EV -> ExposureCompensation.P_3_7
        CameraExposureCompensation.POS_4P0EV -> ExposureCompensation.P_4_0
        CameraExposureCompensation.POS_4P3EV -> ExposureCompensation.P_4_3
        CameraExposureCompensation.POS_4P7EV -> ExposureCompensation.P_4_7
        CameraExposureCompensation.POS_5P0EV -> ExposureCompensation.P_5_0
        // FIXED has no numeric step and maps to its own DJINNI value.
        CameraExposureCompensation.FIXED -> ExposureCompensation.FIXED
        CameraExposureCompensation.UNKNOWN -> ExposureCompensation.UNKNOWN
    }

    /**
     * Only three modes are recognized; any other DJI white balance mode reaches the listener as
     * UNKNOWN.
     */
    private fun CameraWhiteBalanceMode.toDJINNIType() = when (this) {
        CameraWhiteBalanceMode.AUTO -> WhiteBalanceMode.AUTO
        CameraWhiteBalanceMode.SUNNY -> WhiteBalanceMode.SUNNY
        CameraWhiteBalanceMode.CLOUDY -> WhiteBalanceMode.CLOUDY
        else -> WhiteBalanceMode.UNKNOWN
    }

    /**
     * Map a CameraStorageInfo into the DJINNI StorageState
     */
    private fun CameraStorageInfo.toDJINNIType() = StorageState(
        this.storageType.toDJINNIType(),
        this.storageState.equals(SDCardLoadState.INSERTED),
        this.storageCapacity,
        this.storageLeftCapacity
    )

    /**
     * INTERNAL and INTERNAL_SSD collapse into one value, so listeners cannot tell them apart.
     */
    private fun CameraStorageLocation.toDJINNIType() = when (this) {
        CameraStorageLocation.SDCARD -> StorageLocation.SDCARD
        CameraStorageLocation.INTERNAL -> StorageLocation.INTERNALSTORAGE
        CameraStorageLocation.INTERNAL_SSD -> StorageLocation.INTERNALSTORAGE
        CameraStorageLocation.UNKNOWN -> StorageLocation.UNKNOWN
    }

    /**
     * Bridge local Camera Type to Djinni type
     */
    private fun CameraType.toDJINNICameraType() = when (this) {
        // Maps the supported camera models; any other type, including newer cameras, becomes
        // UNKNOWNCAMERA.
        CameraType.M30T -> CameraModelName.M30TCAMERA
        CameraType.M30 -> CameraModelName.M30CAMERA
        CameraType.ZENMUSE_H20 -> CameraModelName.H20
        CameraType.ZENMUSE_H20N -> CameraModelName.H20N
        CameraType.ZENMUSE_H20T -> CameraModelName.H20T
        CameraType.ZENMUSE_P1 -> CameraModelName.P1
        CameraType.ZENMUSE_L1 -> CameraModelName.L1
        CameraType.M3E -> CameraModelName.M3ECAMERA
        CameraType.M3T -> CameraModelName.M3TCAMERA
        CameraType.M3M -> CameraModelName.M3MCAMERA
        CameraType.DJI_MINI_3_PRO -> CameraModelName.MINI3PROCAMERA
        CameraType.DJI_MINI_3 -> CameraModelName.MINI3CAMERA
        else -> CameraModelName.UNKNOWNCAMERA
    }

    /**
     * Data class to accumulate values for SystemState Listener.
     */
    data class MutableSystemState(
        var mode: CameraMode,
        var flatCameraMode: FlatCameraMode,
        var isInPlayback: Boolean,
        var isShootingSinglePhoto: Boolean,
        var isShootingSinglePhotoInRAWFormat: Boolean,
        var isShootingIntervalPhoto: Boolean,
        var isShootingBurstPhoto: Boolean,
        var isShootingRAWBurstPhoto: Boolean,
        var currentPanoramaPhotoCount: Int,
        var isShootingPanoramaPhoto: Boolean,
        var isShootingHyperlapse: Boolean,
        var isShootingVisionBokehPhoto: Boolean,
        var isShootingSuperResolutionPhoto: Boolean,
        var isStoringPhoto: Boolean,
        var panoramaProgress: Int,
        var isRecording: Boolean,
        var currentVideoRecordingTime: Int,
        var isOverheating: Boolean,
        var hasError: Boolean
    )
}
