/*
 * Bridges a camera and gimbal command interface onto the DJI key-value SDK. Each setter converts a
 * bridge enum or value to its SDK counterpart with a toDJI mapper and writes it to a CameraKey or
 * GimbalKey. Each get or action reports back through an optional listener, passing null on success
 * and the error description on failure. Two connection streams drive setup: a gimbal connection
 * starts the gimbal capability listeners, and a camera connection starts the camera capability
 * listeners and then applies the default video source, stream settings and photo size. Capability
 * flags, pitch limits, camera type and video source range are cached in fields, which the query
 * methods return and the source and resolution choices read.
 */
package com.synetec.capturesdk.bridge.obnoza.camera

import com.synetec.capturesdk.bridge.obnoza.djinni.AntiFlickerFrequency
import com.synetec.capturesdk.bridge.obnoza.djinni.CameraCommandSender
import com.synetec.capturesdk.bridge.obnoza.djinni.CameraHybridZoomSpec
import com.synetec.capturesdk.bridge.obnoza.djinni.CameraHybridZoomSpecListener
import com.synetec.capturesdk.bridge.obnoza.djinni.ExposureMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FlatCameraMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusModeListener
import com.synetec.capturesdk.bridge.obnoza.djinni.GimbalPitchMinMax
import com.synetec.capturesdk.bridge.obnoza.djinni.ISO
import com.synetec.capturesdk.bridge.obnoza.djinni.PhotoAspectRatio
import com.synetec.capturesdk.bridge.obnoza.djinni.PhotoTimeIntervalSettings
import com.synetec.capturesdk.bridge.obnoza.djinni.ShootPhotoMode
import com.synetec.capturesdk.bridge.obnoza.djinni.StorageLocation
import com.synetec.capturesdk.bridge.obnoza.util.registerReactiveErrorHandler
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.Optional
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.BoolListener
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener
import com.synetec.capturesdk.bridge.utils.djinni.IntegerListener
import com.synetec.capturesdk.bridge.utils.filterOptional
import com.synetec.capturesdk.djinni.ExposureCompensation
import com.synetec.capturesdk.djinni.VideoStreamSourceType
import com.synetec.capturesdk.djinni.WhiteBalanceMode

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.value.camera.CameraAntiFlicker
import dji.sdk.keyvalue.value.camera.CameraExposureCompensation
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraFlatMode
import dji.sdk.keyvalue.value.camera.CameraFocusMode
import dji.sdk.keyvalue.value.camera.CameraISO
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.CameraShootPhotoMode
import dji.sdk.keyvalue.value.camera.CameraStorageLocation
import dji.sdk.keyvalue.value.camera.CameraStreamSettingsInfo
import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.CameraWatermarkSettings
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceInfo
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceMode
import dji.sdk.keyvalue.value.camera.PhotoFileFormat
import dji.sdk.keyvalue.value.camera.PhotoIntervalShootSettings
import dji.sdk.keyvalue.value.camera.PhotoRatio
import dji.sdk.keyvalue.value.camera.PhotoSize
import dji.sdk.keyvalue.value.common.Attitude
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotation
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotationMode
import dji.sdk.keyvalue.value.gimbal.GimbalResetType
import dji.v5.et.action
import dji.v5.et.create
import dji.v5.et.get
import dji.v5.et.listen
import dji.v5.et.set

import io.reactivex.Observable

/**
 * Holds cached state that SDK listeners fill in; the constructor streams are used only in init and
 * are not kept. The query methods never call the SDK. They return what the listeners last stored,
 * so until the matching connection and first update they give the field defaults: false, null, or
 * 0.0 pitch limits.
 */
class CameraCommandSender5(
    gimbalConnectionRelay: Observable<Optional<Boolean>>,
    cameraConnectionRelay: Observable<Optional<Boolean>>,
) : ReactiveDisposable(), CameraCommandSender {

    /**
     * Set true only when the storage info has an INTERNAL entry with more than zero available
     * photos. Updates without such an entry leave the previous value in place.
     */
    private var supportsInternalStorage: Boolean = false
    /**
     * On camera connection, set first from a synchronous read of the current key value and then
     * kept current by a listener. It stays false until either one supplies a value.
     */
    private var supportsFlatMode: Boolean = false
    /**
     * Like the other capability flags here, a null update from its listener is stored as false,
     * not kept as the previous value.
     */
    private var supportsHybridZoom: Boolean = false
    private var supportsMechanicalShutter: Boolean = false
    /**
     * Fed by a gimbal key, so it follows the gimbal connection rather than the camera connection.
     * setPitchRangeExtension writes the same key that this listener watches.
     */
    private var supportsPitchRangeExtension: Boolean = false
    private var supportsAdjustableFocalPoint: Boolean = false

    /**
     * Public and mutable, and assigned only by the camera-type listener, which also stores null
     * when the update carries no type. setVideoStreamSourceForMission and setCameraResolution
     * choose from it, and both fall to their else branch while it is null.
     */
    var connectedCamera: CameraType? = null

    /**
     * The source from the last write the SDK confirmed through setVideoStreamSource. It stays null
     * until then, and cycleVideoStreamSource uses it to find its position in the range.
     */
    private var currentVideoStreamSource: CameraVideoStreamSourceType? = null

    /**
     * Assigned only by enforceInitialVideoSource when the camera connects, from a synchronous read
     * that may give null. cycleVideoStreamSource and getVideoStreamSourceRange both treat null as
     * no sources.
     */
    private var videoStreamSourceRange: List<CameraVideoStreamSourceType>? = null

    /**
     * Both limits stay 0.0 until the attitude range listener delivers a non-null range. A null
     * update keeps the last stored pair.
     */
    private var gimbalPitchMinMax = GimbalPitchMinMax(
        0.0,
        0.0,
    )

    /**
     * Both streams drop empty Optionals and repeated values, so setup runs on each change to true
     * but not on a repeated true. Every reconnection therefore registers the listeners again. A
     * false value does nothing, and no cached field is reset on disconnect.
     */
    init {
        registerReactiveErrorHandler()
        gimbalConnectionRelay
            .filterOptional()
            .distinctUntilChanged()
            .subscribeAndDisposeLater {
                if (it) {
                    initGimbalKeys()
                }
            }

        cameraConnectionRelay
            .filterOptional()
            .distinctUntilChanged()
            .subscribeAndDisposeLater {
                // The capability listeners are registered before the defaults are applied.
                // setCameraResolution, reached through enforceInitialVideoSource, sees
                // connectedCamera only if the type listener has already delivered a value;
                // otherwise it picks SIZE_DEFAULT.
                if (it) {
                    initCameraKeys()
                    initializeCameraDefaults()
                }
            }
    }

    /**
     * Only the pitch part of the gimbal attitude range is kept; its yaw and roll bounds are
     * ignored.
     */
    private fun initGimbalKeys() {
        GimbalKey.KeyPitchRangeExtensionEnabled.create().listen(this, true) { pitchRangeEnabled ->
            supportsPitchRangeExtension = pitchRangeEnabled ?: false
        }

        // Example: a range whose pitch runs from -90.0 to 35.0 is stored as
        // GimbalPitchMinMax(-90.0, 35.0), with the minimum first.
        GimbalKey.KeyGimbalAttitudeRange.create().listen(this, true) { pitchMinMax ->
            pitchMinMax?.let { range ->
                gimbalPitchMinMax = GimbalPitchMinMax(
                    range.pitch.min,
                    range.pitch.max,
                )
            }
        }
    }

    /**
     * Each listener writes exactly one cached field, and none of them triggers further SDK writes.
     */
    private fun initCameraKeys() {
        // Example: internal storage reporting availablePhotoCount 0 sets the flag false, and 120
        // sets it true. A null info, or one without an INTERNAL entry, leaves the flag unchanged.
        CameraKey.KeyCameraStorageInfos.create().listen(this, true) { cameraStorageInfo ->
            cameraStorageInfo?.getCameraStorageInfoByLocation(CameraStorageLocation.INTERNAL)?.let { internalStorageInfo ->
                supportsInternalStorage = internalStorageInfo.availablePhotoCount > 0
            }
        }
        // The synchronous read lets the flag be set before the first listener update arrives. A
        // null read leaves it unchanged, unlike the listener below, which stores null as false.
        CameraKey.KeyCameraFlatModeSupported.create().get()?.let { flatModeSupported ->
            supportsFlatMode = flatModeSupported
        }
        CameraKey.KeyCameraFlatModeSupported.create().listen(this, true) { flatModeSupported ->
            supportsFlatMode = flatModeSupported ?: false
        }
        CameraKey.KeyCameraHybridZoomSupported.create().listen(this, true) { hybridZoomSupported ->
            supportsHybridZoom = hybridZoomSupported ?: false
        }
        CameraKey.KeyIsMechanialShutterSupported.create().listen(this, true) { mechanicalShutterSupported ->
            supportsMechanicalShutter = mechanicalShutterSupported ?: false
        }
        CameraKey.KeyCameraAdjustableFocalPointSupported.create().listen(this, true) { cameraAdjustableSupported ->
            supportsAdjustableFocalPoint = cameraAdjustableSupported ?: false
        }

        CameraKey.KeyCameraType.create().listen(this, true) { cameraType ->
            connectedCamera = cameraType
        }
    }

    /**
     * Runs only after a camera connection, and only after the capability listeners are registered.
     * A failure to disable the watermark goes only to the log; success is silent.
     */
    private fun initializeCameraDefaults() {
        enforceInitialVideoSource()
        // Passing false clears all three watermark settings fields at once, because
        // enableWatermark copies one flag into each.
        enableWatermark(false) {
            it?.let { error ->
                Logger.error("Error disabling watermark: $error")
            }
        }
    }

    /**
     * These capability queries only return cached fields and never wait on the SDK, so they answer
     * false until the listeners have reported.
     */
    override fun isInternalStorageSupported(): Boolean = supportsInternalStorage
    override fun isFlatCameraModeSupported(): Boolean = supportsFlatMode
    override fun isHybridZoomSupported(): Boolean = supportsHybridZoom
    override fun isMechanicalShutterSupported(): Boolean = supportsMechanicalShutter
    override fun isPitchExtensionSupported(): Boolean = supportsPitchRangeExtension
    override fun isAdjustableFocalPointSupported(): Boolean = supportsAdjustableFocalPoint
    override fun getGimbalPitchMinMaxLimits(): GimbalPitchMinMax = gimbalPitchMinMax
    /**
     * As with the other setters below, the bridge value is converted by its toDJI mapper and
     * written to the key. A non-null listener learns the outcome through the callbacks built by
     * setSuccessCallback and setErrorCallback.
     */
    override fun setCameraMode(mode: com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraMode.create()
            .set(
                newValue = mode.toDJI(),
                successCallback = completionListener.setSuccessCallback(),
                failureCallback = completionListener.setErrorCallback(),
            )
    }

    override fun setShootPhotoMode(mode: ShootPhotoMode, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyShootPhotoMode.create()
            .set(mode.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * Writes the key without consulting supportsFlatMode; it is up to the caller to check
     * isFlatCameraModeSupported first.
     */
    override fun setFlatMode(mode: FlatCameraMode, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraFlatMode.create()
            .set(mode.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * The settings pass through the PhotoTimeIntervalSettings mapper, which widens the interval to
     * Double before the write.
     */
    override fun setPhotoTimeIntervalSettings(
        settings: PhotoTimeIntervalSettings,
        completionListener: CompletionWithErrorListener?,
    ) {
        CameraKey.KeyPhotoIntervalShootSettings.create()
            .set(settings.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setStorageLocation(location: StorageLocation, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraStorageLocation.create()
            .set(location.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * Boolean and Int setters such as this one pass their argument straight to the key. Nothing
     * here checks ranges, so any rejection of a value comes back through the error callback.
     */
    override fun setDewarpingEnabled(enabled: Boolean, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyDewarpingEnabled.create()
            .set(enabled, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setSharpness(sharpness: Int, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeySharpness.create()
            .set(sharpness, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setContrast(contrast: Int, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyContrast.create()
            .set(contrast, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setAntiFlickerFrequency(frequency: AntiFlickerFrequency, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyAntiFlicker.create()
            .set(
                newValue = frequency.toDJI(),
                successCallback = completionListener.setSuccessCallback(),
                failureCallback = completionListener.setErrorCallback(),
            )
    }

    /**
     * ExposureCompensation comes from a different bridge package than the other enums, but it
     * converts the same way through its own toDJI mapper.
     */
    override fun setExposureCompensation(exposureCompensation: ExposureCompensation, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyExposureCompensation.create()
            .set(exposureCompensation.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setExposureMode(exposureMode: ExposureMode, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyExposureMode.create()
            .set(exposureMode.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setISO(iso: ISO, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyISO.create()
            .set(iso.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * Uses the fully qualified bridge type, because the SDK PhotoFileFormat is imported under the
     * same simple name.
     */
    override fun setPhotoFileFormat(photoFileFormat: com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyPhotoFileFormat.create()
            .set(photoFileFormat.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setPhotoAspectRatio(photoAspectRatio: PhotoAspectRatio, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyPhotoRatio.create()
            .set(photoAspectRatio.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * Asynchronous read: a non-null mode is converted with toBridge and sent to resultListener. A
     * null value reaches neither listener. On failure, errorListener gets the error description.
     */
    override fun getFocusMode(resultListener: FocusModeListener?, errorListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraFocusMode.create().get(
            { it?.let { focusMode -> resultListener?.onValueUpdated(focusMode.toBridge()) } },
            { errorListener?.onCompleted(it.description()) },
        )
    }

    override fun setFocusMode(mode: FocusMode, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraFocusMode.create()
            .set(mode.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * A non-null ring value is converted with toInt before delivery. As in getFocusMode, a null
     * value is dropped without calling either listener.
     */
    override fun getFocusRingValue(resultListener: IntegerListener?, errorListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraFocusRingValue.create().get(
            { it?.let { ringValue -> resultListener?.onValueUpdated(ringValue.toInt()) } },
            { errorListener?.onCompleted(it.description()) },
        )
    }

    override fun setFocusRingValue(focusRingValue: Int, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraFocusRingValue.create()
            .set(focusRingValue, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }


    override fun setWhiteBalanceWithMode(mode: WhiteBalanceMode, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyWhiteBalance.create()
            .set(mode.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * The string is written to the watermark custom-info key unchanged.
     */
    override fun setMediaFileCustomInformation(customInformation: String, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyWatermarkUserCustomInfo.create()
            .set(customInformation, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * One flag fills all three CameraWatermarkSettings fields, so they are always switched on or
     * off together. Every camera connection calls this with false.
     */
    override fun enableWatermark(enabled: Boolean, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraWatermarkSettings.create()
            .set(
                newValue = CameraWatermarkSettings(enabled, enabled, enabled),
                successCallback = completionListener.setSuccessCallback(),
                failureCallback = completionListener.setErrorCallback(),
            )
    }

    /**
     * Uses a rotate action rather than a key write. The pitch is widened to Double and sent in
     * ABSOLUTE_ANGLE mode with yaw and roll left null, so only pitch is targeted. It is not
     * checked against the cached gimbalPitchMinMax, and success reports null.
     */
    override fun setCameraPitch(pitch: Float, completionListener: CompletionWithErrorListener?) {
        GimbalKey.KeyRotateByAngle.create().action(
            GimbalAngleRotation(GimbalAngleRotationMode.ABSOLUTE_ANGLE, pitch.toDouble(), null, null, false, true, true, 1.0, false, 1),
            actionSuccessCallback = { completionListener?.onCompleted(null) },
            actionFailureCallback = completionListener.setErrorCallback(),
        )
    }

    /**
     * Writes without consulting supportsMechanicalShutter.
     */
    override fun setMechanicalShutterEnabled(enable: Boolean, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyMechanicalShutterEnabled.create()
            .set(enable, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * Writes the same gimbal key whose listener in initGimbalKeys feeds
     * supportsPitchRangeExtension.
     */
    override fun setPitchRangeExtension(enabled: Boolean, completionListener: CompletionWithErrorListener?) {
        GimbalKey.KeyPitchRangeExtensionEnabled.create()
            .set(enabled, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * Each call registers another listener on the gimbal connection key, passing this object. A
     * null connection value is reported to the listener as false.
     */
    override fun setGimbalConnectionListener(listener: BoolListener?) {
        GimbalKey.KeyConnection.create().listen(this, true) { connected ->
            listener?.onValueUpdated(connected ?: false)
        }
    }

    /**
     * GimbalResetType.ONLY_YAW limits the reset to yaw. Success passes null and failure passes the
     * error description.
     */
    override fun resetCameraYaw(completionListener: CompletionWithErrorListener?) {
        GimbalKey.KeyGimbalReset.create()
            .action(
                data = GimbalResetType.ONLY_YAW,
                actionSuccessCallback = {
                    completionListener?.onCompleted(null)
                },
                actionFailureCallback = {
                    completionListener?.onCompleted(it.description())
                },
            )
    }

    /**
     * A null spec reaches neither listener. Otherwise toBridge copies its four fields into the
     * bridge spec before delivery.
     */
    override fun getHybridZoomSpecWithCompletion(resultListener: CameraHybridZoomSpecListener?, errorListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraHybridZoomSpec.create()
            .get(
                successCallback = {
                    it?.let { spec -> resultListener?.onValueUpdated(spec.toBridge()) }
                },
                failureCallback = {
                    errorListener?.onCompleted(it.description())
                },
            )
    }

    /**
     * The focal length goes to the key as given, without consulting supportsHybridZoom or the zoom
     * spec limits.
     */
    override fun setHybridZoomFocalLength(focalLength: Int, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraHybridZoomFocalLength.create()
            .set(focalLength, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    /**
     * This action and the stop actions below carry an EmptyMsg payload and turn action success
     * into null and failure into its description. No camera mode is checked or set first.
     */
    override fun startShootPhoto(completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyStartShootPhoto.create()
            .action(
                data = EmptyMsg(),
                actionSuccessCallback = {
                    completionListener?.onCompleted(null)
                },
                actionFailureCallback = {
                    completionListener?.onCompleted(it.description())
                },
            )
    }

    override fun stopShootPhoto(completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyStopShootPhoto.create()
            .action(
                data = EmptyMsg(),
                actionSuccessCallback = {
                    completionListener?.onCompleted(null)
                },
                actionFailureCallback = {
                    completionListener?.onCompleted(it.description())
                },
            )
    }

    override fun stopRecordVideo(completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyStopRecord.create()
            .action(
                data = EmptyMsg(),
                actionSuccessCallback = {
                    completionListener?.onCompleted(null)
                },
                actionFailureCallback = {
                    completionListener?.onCompleted(it.description())
                },
            )
    }

    /**
     * Nothing is sent, and the listener is never called, while the source range is still null or
     * empty. The range is read only when the camera connects. indexOf returns -1 when the current
     * source is unknown or not in the range, so currentIndex + 1 starts at the first entry. For
     * example, with a range of three sources and the current one at index 2 (lastIndex), the cycle
     * wraps back to index 0.
     */
    override fun cycleVideoStreamSource(completionListener: CompletionWithErrorListener?) {
        videoStreamSourceRange?.takeIf { it.isNotEmpty() }?.let { sources ->
            val currentIndex = sources.indexOf(currentVideoStreamSource)
            if (currentIndex == sources.lastIndex) {
                // The SDK entry is converted back to the bridge type because setVideoStreamSource
                // takes bridge values and converts them again.
                setVideoStreamSource(sources[0].toDJINNI(), completionListener)
            } else {
                setVideoStreamSource(sources[currentIndex + 1].toDJINNI(), completionListener)
            }
        }
    }

    /**
     * currentVideoStreamSource changes only in the success callback, so a failed switch leaves the
     * cycle position where it was. The write does not check that the source is in
     * videoStreamSourceRange.
     */
    override fun setVideoStreamSource(source: VideoStreamSourceType, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraVideoStreamSource.create()
            .set(
                newValue = source.toDJI(),
                successCallback = {
                    currentVideoStreamSource = source.toDJI()
                    completionListener?.onCompleted(null)
                },
                failureCallback = {
                    completionListener?.onCompleted(it.description())
                },
            )
    }

    /**
     * Builds a new ArrayList on each call, mapping each SDK source with toDJINNI, and returns it
     * empty while the range is unknown. Example: a range of [WIDE_CAMERA, ZOOM_CAMERA] comes back
     * as [WIDE, ZOOM].
     */
    override fun getVideoStreamSourceRange(): ArrayList<VideoStreamSourceType> = ArrayList(
        videoStreamSourceRange?.map { sourceTypeDJI -> sourceTypeDJI.toDJINNI() }
            ?: emptyList(),
    )

    /**
     * Sets video source to default per camera
     * Prefers the wide camera, then the RGB camera, when the source range is known
     */
    private fun enforceInitialVideoSource() {
        // This synchronous read is the only place videoStreamSourceRange is assigned, so the range
        // is refreshed only when the camera connects.
        videoStreamSourceRange = CameraKey.KeyCameraVideoStreamSourceRange.create().get()
        Logger.info("VideoStreamRange: $videoStreamSourceRange")
        videoStreamSourceRange?.let { sourceRange ->
            val videoSource = when {
                sourceRange.contains(CameraVideoStreamSourceType.WIDE_CAMERA) -> VideoStreamSourceType.WIDE
                sourceRange.contains(CameraVideoStreamSourceType.RGB_CAMERA) -> VideoStreamSourceType.RGB
                else -> VideoStreamSourceType.DEFAULT
            }
            // Failures are only logged. If the range read gives null, this whole block is skipped
            // and no source is written.
            setVideoStreamSource(videoSource) { error ->
                error?.let { Logger.error("Error setting video source ${videoSource.name}: $error") }
            }
        }

        // Runs whether or not the range was known. Only failure is logged; success is silent.
        CameraKey.KeyCaptureCameraStreamSettings.create()
            .set(
                CameraStreamSettingsInfo(true, null),
                failureCallback = {
                    Logger.error("Cannot set CaptureCameraStreamSettings: ${it.description()}")
                },
            )

        // The photo size is sent last, after the source write has been issued but without waiting
        // for its callback.
        setCameraResolution()
    }

    /**
     * Public entry that picks the source from the cached camera type rather than from
     * videoStreamSourceRange. Example: M3M picks RGB, M30T picks WIDE, and ZENMUSE_P1 or a null
     * camera picks DEFAULT. Failures are only logged, and the photo size is then applied again for
     * the same camera.
     */
    fun setVideoStreamSourceForMission() {
        val videoSource = when (connectedCamera) {
            CameraType.M3E -> VideoStreamSourceType.WIDE
            CameraType.M3T -> VideoStreamSourceType.WIDE
            CameraType.M3M -> VideoStreamSourceType.RGB
            CameraType.ZENMUSE_P1 -> VideoStreamSourceType.DEFAULT
            CameraType.M30T -> VideoStreamSourceType.WIDE
            CameraType.M30 -> VideoStreamSourceType.WIDE
            else -> VideoStreamSourceType.DEFAULT
        }
        setVideoStreamSource(videoSource) {
            it?.let { error ->
                Logger.error("Error setting video source for mission with camera: ${connectedCamera?.name} - error: $error")
            }
        }

        setCameraResolution()
    }

    /**
     * Example: M3E, M3T and M3M get SIZE_LARGE; every other type, and a null camera, gets
     * SIZE_DEFAULT. The outcome is only logged, so callers never hear of a failure.
     */
    private fun setCameraResolution() {
        val resolution = when (connectedCamera) {
            CameraType.M3E -> PhotoSize.SIZE_LARGE
            CameraType.M3T -> PhotoSize.SIZE_LARGE
            CameraType.M3M -> PhotoSize.SIZE_LARGE
            CameraType.ZENMUSE_P1 -> PhotoSize.SIZE_DEFAULT
            CameraType.M30T -> PhotoSize.SIZE_DEFAULT
            CameraType.M30 -> PhotoSize.SIZE_DEFAULT
            else -> PhotoSize.SIZE_DEFAULT
        }

        CameraKey.KeyPhotoSize.create()
            .set(
                resolution,
                successCallback = {
                    Logger.info("Photo size setting success ${resolution.name}")
                },
                failureCallback = {
                    Logger.error("Error setting photo size for camera: ${connectedCamera?.name} and resolution: ${resolution.name} - error: ${it.description()}")
                },
            )
    }
}

/**
 * The four SDK spec fields are passed by position, so their order must stay matched to the bridge
 * CameraHybridZoomSpec constructor.
 */
private fun dji.sdk.keyvalue.value.camera.CameraHybridZoomSpec.toBridge() = CameraHybridZoomSpec(
    maxFocalLength,
    minFocalLength,
    maxOpticalFocalLength,
    focalLengthStep
)

private fun Float.toPitchAttitude() = Attitude(this.toDouble(), null, null)

/**
 * Each bridge mode maps to the SDK mode of the same name, and every one is sent with the same
 * second argument, 0.
 */
private fun WhiteBalanceMode.toDJI() = when(this) {
    WhiteBalanceMode.AUTO -> CameraWhiteBalanceInfo(CameraWhiteBalanceMode.AUTO, 0)
    WhiteBalanceMode.SUNNY -> CameraWhiteBalanceInfo(CameraWhiteBalanceMode.SUNNY, 0)
    WhiteBalanceMode.CLOUDY -> CameraWhiteBalanceInfo(CameraWhiteBalanceMode.CLOUDY, 0)
    WhiteBalanceMode.UNKNOWN -> CameraWhiteBalanceInfo(CameraWhiteBalanceMode.UNKNOWN, 0)
}

/**
 * The reverse of FocusMode.toDJI below: AF becomes AUTO and FINE_TUNE becomes FINETUNE, and the
 * rest keep their names. The when has no else, so a new SDK constant stops compilation until it is
 * mapped.
 */
private fun CameraFocusMode.toBridge(): FocusMode = when (this) {
    CameraFocusMode.MANUAL -> FocusMode.MANUAL
    CameraFocusMode.AF -> FocusMode.AUTO
    CameraFocusMode.AFC -> FocusMode.AFC
    CameraFocusMode.FINE_TUNE -> FocusMode.FINETUNE
    CameraFocusMode.UNKNOWN -> FocusMode.UNKNOWN
}

/**
 * AUTO becomes AF and FINETUNE becomes FINE_TUNE; together with toBridge above, every focus mode
 * survives a round trip.
 */
private fun FocusMode.toDJI(): CameraFocusMode = when (this) {
    FocusMode.MANUAL -> CameraFocusMode.MANUAL
    FocusMode.AUTO -> CameraFocusMode.AF
    FocusMode.AFC -> CameraFocusMode.AFC
    FocusMode.FINETUNE -> CameraFocusMode.FINE_TUNE
    FocusMode.UNKNOWN -> CameraFocusMode.UNKNOWN
}

/**
 * Only the spelling differs; for example, RATIO_16_9 becomes RATIO_16COLON9.
 */
private fun PhotoAspectRatio.toDJI(): PhotoRatio = when (this) {
    PhotoAspectRatio.RATIO_4_3 -> PhotoRatio.RATIO_4COLON3
    PhotoAspectRatio.RATIO_16_9 -> PhotoRatio.RATIO_16COLON9
    PhotoAspectRatio.RATIO_3_2 -> PhotoRatio.RATIO_3COLON2
    PhotoAspectRatio.UNKNOWN -> PhotoRatio.UNKNOWN
}

/**
 * Fully qualified names keep the bridge PhotoFileFormat apart from the imported SDK type.
 * RAWANDJPEG becomes RAW_JPEG, and the TIFF and radiometric values map one to one.
 */
private fun com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.toDJI(): PhotoFileFormat = when(this) {
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.RAW -> PhotoFileFormat.RAW
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.JPEG -> PhotoFileFormat.JPEG
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.RAWANDJPEG -> PhotoFileFormat.RAW_JPEG
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.TIFF_8BIT -> PhotoFileFormat.TIFF_8_BIT
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.TIFF_14BIT -> PhotoFileFormat.TIFF_14_BIT
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.TIFF_14BIT_LINEARLOWTEMPRESOLUTION -> PhotoFileFormat.TIFF_14_BIT_LINEAR_LOW_TEMP_RESOLUTION
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.TIFF_14BIT_LINEARHIGHTEMPRESOLUTION -> PhotoFileFormat.TIFF_14_BIT_LINEAR_HIGH_TEMP_RESOLUTION
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.RADIOMETRICJPEG -> PhotoFileFormat.RADIOMETRIC_JPEG
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.RADIOMETRICJPEGLOW -> PhotoFileFormat.RADIOMETRIC_JPEG_LOW
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.RADIOMETRICJPEGHIGH -> PhotoFileFormat.RADIOMETRIC_JPEG_HIGH
    com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat.UNKNOWN -> PhotoFileFormat.UNKNOWN
}

/**
 * AUTO and FIXED map to ISO_AUTO and ISO_FIXED, and each numeric step maps to the SDK constant
 * with the same number.
 */
private fun ISO.toDJI(): CameraISO = when (this) {
    ISO.AUTO -> CameraISO.ISO_AUTO
    ISO.ISO_100 -> CameraISO.ISO_100
    ISO.ISO_200 -> CameraISO.ISO_200
    ISO.ISO_400 -> CameraISO.ISO_400
    ISO.ISO_800 -> CameraISO.ISO_800
    ISO.ISO_1600 -> CameraISO.ISO_1600
    ISO.ISO_3200 -> CameraISO.ISO_3200
    ISO.ISO_6400 -> CameraISO.ISO_6400
    ISO.ISO_12800 -> CameraISO.ISO_12800
    ISO.ISO_25600 -> CameraISO.ISO_25600
    ISO.FIXED-> CameraISO.ISO_FIXED
    ISO.UNKNOWN -> CameraISO.UNKNOWN
}

/**
 * Converts bridge exposure modes for KeyExposureMode; SHUTTERPRIORITY and APERTUREPRIORITY become
 * the underscored SDK names.
 */
private fun ExposureMode.toDJI(): CameraExposureMode = when (this) {
    ExposureMode.PROGRAM -> CameraExposureMode.PROGRAM
    ExposureMode.SHUTTERPRIORITY -> CameraExposureMode.SHUTTER_PRIORITY
    ExposureMode.APERTUREPRIORITY -> CameraExposureMode.APERTURE_PRIORITY
    ExposureMode.MANUAL -> CameraExposureMode.MANUAL
    ExposureMode.CINE -> CameraExposureMode.PROGRAM
    ExposureMode.UNKNOWN -> CameraExposureMode.UNKNOWN
}

/**
 * One to one over the EV steps. The N_ prefix becomes NEG_, P_ becomes POS_, and the decimal point
 * is written as P. For example, N_1_7 becomes NEG_1P7EV and P_0_3 becomes POS_0P3EV. N_0_0 is the
 * zero step, NEG_0EV.
 */
private fun ExposureCompensation.toDJI(): CameraExposureCompensation = when (this) {
    ExposureCompensation.N_5_0 -> CameraExposureCompensation.NEG_5P0EV
    ExposureCompensation.N_4_7 -> CameraExposureCompensation.NEG_4P7EV
    ExposureCompensation.N_4_3 -> CameraExposureCompensation.NEG_4P3EV
    ExposureCompensation.N_4_0 -> CameraExposureCompensation.NEG_4P0EV
    ExposureCompensation.N_3_7 -> CameraExposureCompensation.NEG_3P7EV
    ExposureCompensation.N_3_3 -> CameraExposureCompensation.NEG_3P3EV
    ExposureCompensation.N_3_0 -> CameraExposureCompensation.NEG_3P0EV
    ExposureCompensation.N_2_7 -> CameraExposureCompensation.NEG_2P7EV
    ExposureCompensation.N_2_3 -> CameraExposureCompensation.NEG_2P3EV
    ExposureCompensation.N_2_0 -> CameraExposureCompensation.NEG_2P0EV
    ExposureCompensation.N_1_7 -> CameraExposureCompensation.NEG_1P7EV
    ExposureCompensation.N_1_3 -> CameraExposureCompensation.NEG_1P3EV
    ExposureCompensation.N_1_0 -> CameraExposureCompensation.NEG_1P0EV
    ExposureCompensation.N_0_7 -> CameraExposureCompensation.NEG_0P7EV
    ExposureCompensation.N_0_3 -> CameraExposureCompensation.NEG_0P3EV
    ExposureCompensation.N_0_0 -> CameraExposureCompensation.NEG_0EV
    ExposureCompensation.P_0_3 -> CameraExposureCompensation.POS_0P3EV
    ExposureCompensation.P_0_7 -> CameraExposureCompensation.POS_0P7EV
    ExposureCompensation.P_1_0 -> CameraExposureCompensation.POS_1P0EV
    ExposureCompensation.P_1_3 -> CameraExposureCompensation.POS_1P3EV
    ExposureCompensation.P_1_7 -> CameraExposureCompensation.POS_1P7EV
    ExposureCompensation.P_2_0 -> CameraExposureCompensation.POS_2P0EV
    ExposureCompensation.P_2_3 -> CameraExposureCompensation.POS_2P3EV
    ExposureCompensation.P_2_7 -> CameraExposureCompensation.POS_2P7EV
    ExposureCompensation.P_3_0 -> CameraExposureCompensation.POS_3P0EV
    ExposureCompensation.P_3_3 -> CameraExposureCompensation.POS_3P3EV
    ExposureCompensation.P_3_7 -> CameraExposureCompensation.POS_3P7EV
    ExposureCompensation.P_4_0 -> CameraExposureCompensation.POS_4P0EV
    ExposureCompensation.P_4_3 -> CameraExposureCompensation.POS_4P3EV
    ExposureCompensation.P_4_7 -> CameraExposureCompensation.POS_4P7EV
    ExposureCompensation.P_5_0 -> CameraExposureCompensation.POS_5P0EV
    ExposureCompensation.FIXED -> CameraExposureCompensation.FIXED
    ExposureCompensation.UNKNOWN -> CameraExposureCompensation.UNKNOWN
}

/**
 * DISABLED becomes ANTI_FLICKER_OFF, and each manual choice keeps its 50 or 60 Hz frequency.
 */
private fun AntiFlickerFrequency.toDJI(): CameraAntiFlicker = when (this) {
    AntiFlickerFrequency.AUTO -> CameraAntiFlicker.ANTI_FLICKER_AUTO
    AntiFlickerFrequency.MANUAL_60HZ -> CameraAntiFlicker.ANTI_FLICKER_60HZ
    AntiFlickerFrequency.MANUAL_50HZ -> CameraAntiFlicker.ANTI_FLICKER_50HZ
    AntiFlickerFrequency.DISABLED -> CameraAntiFlicker.ANTI_FLICKER_OFF
    AntiFlickerFrequency.UNKNOWN -> CameraAntiFlicker.UNKNOWN
}

/**
 * INTERNALSTORAGE becomes INTERNAL_SSD; SDCARD and UNKNOWN keep their names.
 */
private fun StorageLocation.toDJI(): CameraStorageLocation = when (this) {
    StorageLocation.SDCARD -> CameraStorageLocation.SDCARD
    StorageLocation.INTERNALSTORAGE -> CameraStorageLocation.INTERNAL_SSD
    StorageLocation.UNKNOWN -> CameraStorageLocation.UNKNOWN
}

/**
 * Qualified names keep the bridge CameraMode apart from the imported SDK CameraMode. SHOOTPHOTO
 * and RECORDVIDEO become PHOTO_NORMAL and VIDEO_NORMAL.
 */
private fun com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.toDJI(): CameraMode = when (this) {
    com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.SHOOTPHOTO -> CameraMode.PHOTO_NORMAL
    com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.RECORDVIDEO -> CameraMode.VIDEO_NORMAL
    com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.PHOTOINTERVAL -> CameraMode.PHOTO_INTERVAL
    com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.PHOTOHYPERLIGHT -> CameraMode.PHOTO_HYPER_LIGHT
    com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.PHOTOPANORAMA -> CameraMode.PHOTO_PANORAMA
    com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.PHOTOSUPERRESOLUTION -> CameraMode.PHOTO_SUPER_RESOLUTION
    com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.PHOTOAEB -> CameraMode.PHOTO_AEB
    com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.PHOTOBURST -> CameraMode.PHOTO_BURST
    com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.PHOTOHIGHRESOLUTION -> CameraMode.PHOTO_HIGH_RESOLUTION
    com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode.UNKNOWN -> CameraMode.UNKNOWN
}

/**
 * Example: captureCount 10 with an interval of 2 becomes PhotoIntervalShootSettings(10, 2.0). The
 * count passes unchanged and the interval is widened to Double.
 */
private fun PhotoTimeIntervalSettings.toDJI() = PhotoIntervalShootSettings(
    captureCount,
    timeIntervalInSeconds.toDouble()
)

/**
 * Most entries differ only in spelling. PHOTOSINGLE becomes PHOTO_NORMAL, PHOTOPANORAMA becomes
 * PHOTO_PANO, and the two EXPLORE modes move that word to the front.
 */
private fun FlatCameraMode.toDJI(): CameraFlatMode = when(this) {
    FlatCameraMode.SLOWMOTION -> CameraFlatMode.VIDEO_SLOW_MOTION
    FlatCameraMode.VIDEONORMAL -> CameraFlatMode.VIDEO_NORMAL
    FlatCameraMode.VIDEOTIMELAPSE -> CameraFlatMode.VIDEO_TIMELAPSE
    FlatCameraMode.VIDEOHYPERLAPSE -> CameraFlatMode.VIDEO_HYPERLAPSE
    FlatCameraMode.PHOTOAEB -> CameraFlatMode.PHOTO_AEB
    FlatCameraMode.PHOTOSINGLE -> CameraFlatMode.PHOTO_NORMAL
    FlatCameraMode.PHOTOBURST -> CameraFlatMode.PHOTO_BURST
    FlatCameraMode.PHOTOHDR -> CameraFlatMode.PHOTO_HDR
    FlatCameraMode.VIDEOHDR -> CameraFlatMode.VIDEO_HDR
    FlatCameraMode.PHOTOINTERVAL -> CameraFlatMode.PHOTO_INTERVAL
    FlatCameraMode.PHOTOCOUNTDOWN -> CameraFlatMode.PHOTO_COUNTDOWN
    FlatCameraMode.PHOTOHYPERLIGHT -> CameraFlatMode.PHOTO_HYPERLIGHT
    FlatCameraMode.PHOTOPANORAMA -> CameraFlatMode.PHOTO_PANO
    FlatCameraMode.VIDEOASTEROID -> CameraFlatMode.VIDEO_ASTEROID
    FlatCameraMode.PHOTOEHDR -> CameraFlatMode.PHOTO_EHDR
    FlatCameraMode.VIDEOROCKET -> CameraFlatMode.VIDEO_ROCKET
    FlatCameraMode.VIDEOOBLIQUE -> CameraFlatMode.VIDEO_OBLIQUE
    FlatCameraMode.VIDEOSURROUND -> CameraFlatMode.VIDEO_SURROUND
    FlatCameraMode.VIDEOSCREW -> CameraFlatMode.VIDEO_SCREW
    FlatCameraMode.VIDEOCOMET -> CameraFlatMode.VIDEO_COMET
    FlatCameraMode.VIDEOMOTIONSLAPSE -> CameraFlatMode.VIDEO_MOTIONSLAPSE
    FlatCameraMode.VIDEOLOOPRECORD -> CameraFlatMode.VIDEO_LOOP_RECORD
    FlatCameraMode.VIDEOVR -> CameraFlatMode.VIDEO_VR
    FlatCameraMode.VIDEOMASTERSHOTNORMAL -> CameraFlatMode.VIDEO_MASTER_SHOT_NORMAL
    FlatCameraMode.VIDEOMASTERSHOTBIGOBJECT -> CameraFlatMode.VIDEO_MASTER_SHOT_BIG_OBJECT
    FlatCameraMode.VIDEOMASTERSHOTPANO -> CameraFlatMode.VIDEO_MASTER_SHOT_PANO
    FlatCameraMode.VIDEOMASTERSHOTPERSON -> CameraFlatMode.VIDEO_MASTER_SHOT_PERSON
    FlatCameraMode.VIDEOSHORT -> CameraFlatMode.VIDEO_SHORT
    FlatCameraMode.VIDEOHS -> CameraFlatMode.VIDEO_HS
    FlatCameraMode.UVCLIVESTREAMING -> CameraFlatMode.UVC_LIVE_STREAMING
    FlatCameraMode.VIDEODOLLYZOOM -> CameraFlatMode.VIDEO_DOLLYZOOM
    FlatCameraMode.VIDEOEXPLORENORMAL -> CameraFlatMode.EXPLORE_VIDEO_NORMAL
    FlatCameraMode.PHOTOHIGHRESOLUTION -> CameraFlatMode.PHOTO_HIGH_RESOLUTION
    FlatCameraMode.PHOTOVR -> CameraFlatMode.PHOTO_VR
    FlatCameraMode.PHOTOEXPLORENORMAL -> CameraFlatMode.EXPLORE_PHOTO_NORMAL
    FlatCameraMode.PHOTOSUPERRESOLUTION -> CameraFlatMode.PHOTO_HIGH_RESOLUTION
    FlatCameraMode.PHOTOSMART -> CameraFlatMode.PHOTO_SMART
    FlatCameraMode.INTERNALAISPOTCHECKING -> CameraFlatMode.INTERNAL_AI_SPOT_CHECKING
    FlatCameraMode.UNKNOWN -> CameraFlatMode.UNKNOWN
}

// Sets the key value and reports success (null) or the error description to the optional listener.
private fun <Param> DJIKey<Param>.set(
    param: Param,
    completionListener: CompletionWithErrorListener?
) {
    set(param, { completionListener?.onCompleted(null) }, { completionListener?.onCompleted(it.description()) })
}

/**
 * SINGLE becomes NORMAL, TIMELAPSE becomes MOTION_TIME_LAPSE, PANORAMA becomes VISION_PANO and
 * SHALLOWFOCUS becomes VISION_BOKEH; the others keep their names.
 */
private fun ShootPhotoMode.toDJI(): CameraShootPhotoMode = when(this) {
    ShootPhotoMode.SINGLE -> CameraShootPhotoMode.NORMAL
    ShootPhotoMode.HDR -> CameraShootPhotoMode.HDR
    ShootPhotoMode.BURST -> CameraShootPhotoMode.BURST
    ShootPhotoMode.AEB -> CameraShootPhotoMode.AEB
    ShootPhotoMode.INTERVAL -> CameraShootPhotoMode.INTERVAL
    ShootPhotoMode.TIMELAPSE -> CameraShootPhotoMode.MOTION_TIME_LAPSE
    ShootPhotoMode.PANORAMA -> CameraShootPhotoMode.VISION_PANO
    ShootPhotoMode.RAWBURST -> CameraShootPhotoMode.RAW_BURST
    ShootPhotoMode.SHALLOWFOCUS -> CameraShootPhotoMode.VISION_BOKEH
    ShootPhotoMode.EHDR -> CameraShootPhotoMode.EHDR
    ShootPhotoMode.HYPERLIGHT -> CameraShootPhotoMode.HYPER_LIGHT
    ShootPhotoMode.HYPERLAPSE -> CameraShootPhotoMode.HYPER_LAPSE
    ShootPhotoMode.UNKNOWN -> CameraShootPhotoMode.UNKNOWN
}

/**
 * Internal rather than private, so other files in the module can call it. Here it feeds
 * cycleVideoStreamSource and getVideoStreamSourceRange, and with VideoStreamSourceType.toDJI below
 * every source round-trips unchanged.
 */
internal fun CameraVideoStreamSourceType.toDJINNI(): VideoStreamSourceType = when(this) {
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

/**
 * Its inferred type is CameraVideoStreamSourceType. setVideoStreamSource uses it both for the key
 * write and for the cached current source, so the two always agree.
 */
private fun VideoStreamSourceType.toDJI() = when(this) {
    VideoStreamSourceType.DEFAULT -> CameraVideoStreamSourceType.DEFAULT_CAMERA
    VideoStreamSourceType.WIDE -> CameraVideoStreamSourceType.WIDE_CAMERA
    VideoStreamSourceType.ZOOM -> CameraVideoStreamSourceType.ZOOM_CAMERA
    VideoStreamSourceType.INFRARED -> CameraVideoStreamSourceType.INFRARED_CAMERA
    VideoStreamSourceType.NDVI -> CameraVideoStreamSourceType.NDVI_CAMERA
    VideoStreamSourceType.VISION -> CameraVideoStreamSourceType.VISION_CAMERA
    VideoStreamSourceType.MSG -> CameraVideoStreamSourceType.MS_G_CAMERA
    VideoStreamSourceType.MSR -> CameraVideoStreamSourceType.MS_R_CAMERA
    VideoStreamSourceType.MSRE -> CameraVideoStreamSourceType.MS_RE_CAMERA
    VideoStreamSourceType.MSNIR -> CameraVideoStreamSourceType.MS_NIR_CAMERA
    VideoStreamSourceType.RGB -> CameraVideoStreamSourceType.RGB_CAMERA
    VideoStreamSourceType.UNKNOWN -> CameraVideoStreamSourceType.UNKNOWN
}
