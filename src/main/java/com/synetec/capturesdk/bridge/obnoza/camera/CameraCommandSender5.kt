package com.synetec.capturesdk.bridge.obnoza.camera

import com.synetec.capturesdk.bridge.obnoza.djinni.AntiFlickerFrequency
import com.synetec.capturesdk.bridge.obnoza.djinni.CameraCommandSender
import com.synetec.capturesdk.bridge.obnoza.djinni.CameraHybridZoomSpecListener
import com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode
import com.synetec.capturesdk.bridge.obnoza.djinni.ExposureMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FlatCameraMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusModeListener
import com.synetec.capturesdk.bridge.obnoza.djinni.GimbalPitchMinMax
import com.synetec.capturesdk.bridge.obnoza.djinni.ISO
import com.synetec.capturesdk.bridge.obnoza.djinni.PhotoAspectRatio
import com.synetec.capturesdk.bridge.obnoza.djinni.PhotoFileFormat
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
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.value.camera.CameraStorageLocation
import dji.sdk.keyvalue.value.camera.CameraStreamSettingsInfo
import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.CameraWatermarkSettings
import dji.sdk.keyvalue.value.camera.PhotoSize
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

internal class CameraCommandSender5(
    gimbalConnectionRelay: Observable<Optional<Boolean>>,
    cameraConnectionRelay: Observable<Optional<Boolean>>,
) : ReactiveDisposable(), CameraCommandSender {

    private var supportsInternalStorage: Boolean = false
    private var supportsFlatMode: Boolean = false
    private var supportsHybridZoom: Boolean = false
    private var supportsMechanicalShutter: Boolean = false
    private var supportsPitchRangeExtension: Boolean = false
    private var supportsAdjustableFocalPoint: Boolean = false

    /**
     * This stays null until the camera reports its type, and it is never cleared here on
     * disconnect.
     */
    var connectedCamera: CameraType? = null

    private var currentVideoStreamSource: CameraVideoStreamSourceType? = null

    private var videoStreamSourceRange: List<CameraVideoStreamSourceType>? = null

    private var gimbalPitchMinMax = GimbalPitchMinMax(
        0.0,
        0.0,
    )

    /**
     * Both relays drop empty optionals and repeated values, so keys are set up once for each
     * false-to-true connection change. A disconnect (false) does nothing here.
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
                // initCameraKeys runs first so the KeyCameraType listener is registered before the
                // defaults try to use connectedCamera.
                if (it) {
                    initCameraKeys()
                    initializeCameraDefaults()
                }
            }
    }

    private fun initGimbalKeys() {
        // A null update turns the flag off.
        GimbalKey.KeyPitchRangeExtensionEnabled.create().listen(this, true) { pitchRangeEnabled ->
            supportsPitchRangeExtension = pitchRangeEnabled ?: false
        }

        // An update with a null range keeps the previous limits. Until the first value arrives,
        // the limits stay at 0.0 / 0.0.
        GimbalKey.KeyGimbalAttitudeRange.create().listen(this, true) { pitchMinMax ->
            pitchMinMax?.let { range ->
                gimbalPitchMinMax = GimbalPitchMinMax(
                    range.pitch.min,
                    range.pitch.max,
                )
            }
        }
    }

    private fun initCameraKeys() {
        // The flag changes only when an INTERNAL entry is reported. It is true only while that
        // storage has room for at least one more photo, so full internal storage reads as
        // unsupported.
        CameraKey.KeyCameraStorageInfos.create().listen(this, true) { cameraStorageInfo ->
            cameraStorageInfo?.getCameraStorageInfoByLocation(CameraStorageLocation.INTERNAL)?.let { internalStorageInfo ->
                supportsInternalStorage = internalStorageInfo.availablePhotoCount > 0
            }
        }
        // The synchronous read sets the flag at once, before the listener below delivers anything.
        // The listener then overrides it, and a null update maps to false.
        CameraKey.KeyCameraFlatModeSupported.create().get()?.let { flatModeSupported ->
            supportsFlatMode = flatModeSupported
        }
        CameraKey.KeyCameraFlatModeSupported.create().listen(this, true) { supportsFlatMode ->
            this.supportsFlatMode = supportsFlatMode ?: false
        }
        CameraKey.KeyCameraHybridZoomSupported.create().listen(this, true) { hybridZoomSupported ->
            supportsHybridZoom = hybridZoomSupported ?: false
        }
        CameraKey.KeyIsMechanialShutterSupported.create().listen(this, true) { mechanialShutterSupported ->
            supportsMechanicalShutter = mechanialShutterSupported ?: false
        }
        CameraKey.KeyCameraAdjustableFocalPointSupported.create().listen(this, true) { cameraAdjustableSupported ->
            supportsAdjustableFocalPoint = cameraAdjustableSupported ?: false
        }

        CameraKey.KeyCameraType.create().listen(this, true) { cameraType ->
            connectedCamera = cameraType
        }
    }

    /**
     * Failures here are only logged. Connection setup does not stop on them.
     */
    private fun initializeCameraDefaults() {
        enforceInitialVideoSource()
        enableWatermark(false) {
            it?.let { error ->
                Logger.error("Error disabling watermark: $error")
            }
        }
    }

    override fun isInternalStorageSupported(): Boolean = supportsInternalStorage
    override fun isFlatCameraModeSupported(): Boolean = supportsFlatMode
    override fun isHybridZoomSupported(): Boolean = supportsHybridZoom
    override fun isMechanicalShutterSupported(): Boolean = supportsMechanicalShutter
    override fun isPitchExtensionSupported(): Boolean = supportsPitchRangeExtension
    override fun isAdjustableFocalPointSupported(): Boolean = supportsAdjustableFocalPoint
    override fun getGimbalPitchMinMaxLimits(): GimbalPitchMinMax = gimbalPitchMinMax
    override fun setCameraMode(mode: CameraMode, completionListener: CompletionWithErrorListener?) {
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

    override fun setFlatMode(mode: FlatCameraMode, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraFlatMode.create()
            .set(mode.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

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

    override fun setDewarpingEnabled(enabled: Boolean, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyDewarpingEnabled.create()
            .set(enabled, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setSharpness(sharpness: Int, completionListener: CompletionWithErrorListener?) {
        val key = CameraKey.KeySharpness.create()
        key.set(sharpness, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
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

    override fun setPhotoFileFormat(photoFileFormat: PhotoFileFormat, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyPhotoFileFormat.create()
            .set(photoFileFormat.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setPhotoAspectRatio(photoAspectRatio: PhotoAspectRatio, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyPhotoRatio.create()
            .set(photoAspectRatio.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun getFocusMode(resultListener: FocusModeListener?, errorListener: CompletionWithErrorListener?) {
        // A null focus mode calls neither listener, so the caller gets no answer at all.
        CameraKey.KeyCameraFocusMode.create().get(
            { it?.let { focusMode -> resultListener?.onValueUpdated(focusMode.toBridge()) } },
            { errorListener?.onCompleted(it.description()) },
        )
    }

    override fun setFocusMode(mode: FocusMode, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraFocusMode.create()
            .set(mode.toDJI(), completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun getFocusRingValue(resultListener: IntegerListener?, errorListener: CompletionWithErrorListener?) {
        // A null ring value calls neither listener. A non-null value is passed on after toInt().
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

    override fun setMediaFileCustomInformation(customInformation: String, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyWatermarkUserCustomInfo.create()
            .set(customInformation, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun enableWatermark(enabled: Boolean, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraWatermarkSettings.create()
            .set(
                newValue = CameraWatermarkSettings(enabled, enabled, enabled),
                successCallback = completionListener.setSuccessCallback(),
                failureCallback = completionListener.setErrorCallback(),
            )
    }

    override fun setCameraPitch(pitch: Float, completionListener: CompletionWithErrorListener?) {
        // The pitch is sent as an absolute angle, widened to Double. The roll and yaw arguments
        // are passed as null.
        GimbalKey.KeyRotateByAngle.create().action(
            GimbalAngleRotation(GimbalAngleRotationMode.ABSOLUTE_ANGLE, pitch.toDouble(), null, null, false, true, true, 1.0, false, 1),
        )
    }

    override fun setMechanicalShutterEnabled(enable: Boolean, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyMechanicalShutterEnabled.create()
            .set(enable, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setPitchRangeExtension(enabled: Boolean, completionListener: CompletionWithErrorListener?) {
        GimbalKey.KeyPitchRangeExtensionEnabled.create()
            .set(enabled, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

    override fun setGimbalConnectionListener(listener: BoolListener?) {
        // Each call registers another listener with this object as holder. A null connection value
        // is reported as false.
        GimbalKey.KeyConnection.create().listen(this, true) { connected ->
            listener?.onValueUpdated(connected ?: false)
        }
    }

    override fun resetCameraYaw(completionListener: CompletionWithErrorListener?) {
        // Only the failure path calls the listener.
        GimbalKey.KeyGimbalReset.create()
            .action(
                data = GimbalResetType.ONLY_YAW,
                actionFailureCallback = {
                    completionListener?.onCompleted(it.description())
                },
            )
    }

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

    override fun setHybridZoomFocalLength(focalLength: Int, completionListener: CompletionWithErrorListener?) {
        CameraKey.KeyCameraHybridZoomFocalLength.create()
            .set(focalLength, completionListener.setSuccessCallback(), completionListener.setErrorCallback())
    }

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
     * Nothing is sent, and the listener is never called, while the source range is still null. The
     * range is read only when the camera connects. indexOf returns -1 when the current source is
     * unknown or not in the range, so currentIndex + 1 starts at the first entry. For example,
     * with a range of three sources and the current one at index 2 (lastIndex), the cycle wraps
     * back to index 0.
     */
    override fun cycleVideoStreamSource(completionListener: CompletionWithErrorListener?) {
        videoStreamSourceRange?.let { sources ->
            val currentIndex = sources.indexOf(currentVideoStreamSource)
            val newIndex = if (currentIndex == sources.lastIndex) {
                setVideoStreamSource(sources[0].toDJINNI(), completionListener)
                0
            } else {
                setVideoStreamSource(sources[currentIndex + 1].toDJINNI(), completionListener)
                currentIndex + 1
            }
        }
    }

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
     * A new list is built on every call. It is empty until the range has been read at camera
     * connection.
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
        // This is a synchronous read made at camera connection. The cached range is what
        // cycleVideoStreamSource and getVideoStreamSourceRange rely on until the camera
        // reconnects.
        videoStreamSourceRange = CameraKey.KeyCameraVideoStreamSourceRange.create().get()
        Logger.info("VideoStreamRange: $videoStreamSourceRange")
        // If the camera reports no range, no initial source is set. The stream settings and photo
        // size below are still applied.
        videoStreamSourceRange?.let { sourceRange ->
            val videoSource = when {
                // The wide camera is preferred, then the RGB camera. If neither is in the range,
                // the camera default is used.
                sourceRange.contains(CameraVideoStreamSourceType.WIDE_CAMERA) -> VideoStreamSourceType.WIDE
                sourceRange.contains(CameraVideoStreamSourceType.RGB_CAMERA) -> VideoStreamSourceType.RGB
                else -> VideoStreamSourceType.DEFAULT
            }
            setVideoStreamSource(videoSource) { error ->
                error?.let { Logger.error("Error setting video source ${videoSource.name}: $error") }
            }
        }

        // Only a failure of this setting is logged. Success is silent.
        CameraKey.KeyCaptureCameraStreamSettings.create()
            .set(
                CameraStreamSettingsInfo(true, null),
                failureCallback = {
                    Logger.error("Cannot set CaptureCameraStreamSettings: ${it.description()}")
                },
            )

        // The photo size depends on connectedCamera, which is filled by the KeyCameraType
        // listener. If the type has not arrived yet, the size falls back to SIZE_DEFAULT.
        setCameraResolution()
    }

    /**
     * Unlike enforceInitialVideoSource, this choice depends on the camera type, not the reported
     * range. An unlisted or still unknown (null) camera gets DEFAULT.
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

    private fun setCameraResolution() {
        // Only the M3E, M3T and M3M get SIZE_LARGE. Every other type, including a null
        // connectedCamera, gets SIZE_DEFAULT.
        val resolution = when (connectedCamera) {
            CameraType.M3E -> PhotoSize.SIZE_LARGE
            CameraType.M3T -> PhotoSize.SIZE_LARGE
            CameraType.M3M -> PhotoSize.SIZE_LARGE
            CameraType.ZENMUSE_P1 -> PhotoSize.SIZE_DEFAULT
            CameraType.M30T -> PhotoSize.SIZE_DEFAULT
            CameraType.M30 -> PhotoSize.SIZE_DEFAULT
            else -> PhotoSize.SIZE_DEFAULT
        }

        // The result is only logged. Callers of setCameraResolution are never told whether it
        // failed.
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
