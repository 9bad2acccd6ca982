// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

import java.util.List;

import dji.sdk.keyvalue.value.camera.CameraAntiFlicker;
import dji.sdk.keyvalue.value.camera.CameraExposureCompensation;
import dji.sdk.keyvalue.value.camera.CameraExposureMode;
import dji.sdk.keyvalue.value.camera.CameraFlatMode;
import dji.sdk.keyvalue.value.camera.CameraFocusMode;
import dji.sdk.keyvalue.value.camera.CameraFocusState;
import dji.sdk.keyvalue.value.camera.CameraHybridZoomSpec;
import dji.sdk.keyvalue.value.camera.CameraISO;
import dji.sdk.keyvalue.value.camera.CameraMode;
import dji.sdk.keyvalue.value.camera.CameraShootPhotoMode;
import dji.sdk.keyvalue.value.camera.CameraStorageInfos;
import dji.sdk.keyvalue.value.camera.CameraStorageLocation;
import dji.sdk.keyvalue.value.camera.CameraStreamSettingsInfo;
import dji.sdk.keyvalue.value.camera.CameraType;
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType;
import dji.sdk.keyvalue.value.camera.CameraWatermarkSettings;
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceInfo;
import dji.sdk.keyvalue.value.camera.GeneratedMediaFileInfo;
import dji.sdk.keyvalue.value.camera.PhotoFileFormat;
import dji.sdk.keyvalue.value.camera.PhotoIntervalShootSettings;
import dji.sdk.keyvalue.value.camera.PhotoRatio;
import dji.sdk.keyvalue.value.camera.PhotoSize;
import dji.sdk.keyvalue.value.common.EmptyMsg;

/**
 * Keys of the camera.
 */
public final class CameraKey {
    private static final String COMPONENT = "CameraKey";

    public static final DJIKeyInfo<Boolean> KeyConnection = key("KeyConnection");
    public static final DJIKeyInfo<CameraAntiFlicker> KeyAntiFlicker = key("KeyAntiFlicker");
    public static final DJIKeyInfo<Boolean> KeyCameraAdjustableFocalPointSupported =
            key("KeyCameraAdjustableFocalPointSupported");
    public static final DJIKeyInfo<CameraFlatMode> KeyCameraFlatMode = key("KeyCameraFlatMode");
    public static final DJIKeyInfo<Boolean> KeyCameraFlatModeSupported = key("KeyCameraFlatModeSupported");
    public static final DJIKeyInfo<CameraFocusMode> KeyCameraFocusMode = key("KeyCameraFocusMode");
    public static final DJIKeyInfo<Integer> KeyCameraFocusRingValue = key("KeyCameraFocusRingValue");
    public static final DJIKeyInfo<CameraFocusState> KeyCameraFocusState = key("KeyCameraFocusState");
    public static final DJIKeyInfo<Boolean> KeyCameraHasSensorError = key("KeyCameraHasSensorError");
    public static final DJIKeyInfo<Integer> KeyCameraHybridZoomFocalLength = key("KeyCameraHybridZoomFocalLength");
    public static final DJIKeyInfo<CameraHybridZoomSpec> KeyCameraHybridZoomSpec = key("KeyCameraHybridZoomSpec");
    public static final DJIKeyInfo<Boolean> KeyCameraHybridZoomSupported = key("KeyCameraHybridZoomSupported");
    public static final DJIKeyInfo<Boolean> KeyCameraIsOverHeating = key("KeyCameraIsOverHeating");
    public static final DJIKeyInfo<CameraMode> KeyCameraMode = key("KeyCameraMode");
    public static final DJIKeyInfo<Boolean> KeyCameraShootingContinuousPhotos = key("KeyCameraShootingContinuousPhotos");
    public static final DJIKeyInfo<CameraStorageInfos> KeyCameraStorageInfos = key("KeyCameraStorageInfos");
    public static final DJIKeyInfo<CameraStorageLocation> KeyCameraStorageLocation = key("KeyCameraStorageLocation");
    public static final DJIKeyInfo<Boolean> KeyCameraStoringFile = key("KeyCameraStoringFile");
    public static final DJIKeyInfo<CameraType> KeyCameraType = key("KeyCameraType");
    public static final DJIKeyInfo<CameraVideoStreamSourceType> KeyCameraVideoStreamSource =
            key("KeyCameraVideoStreamSource");
    public static final DJIKeyInfo<List<CameraVideoStreamSourceType>> KeyCameraVideoStreamSourceRange =
            key("KeyCameraVideoStreamSourceRange");
    public static final DJIKeyInfo<CameraWatermarkSettings> KeyCameraWatermarkSettings = key("KeyCameraWatermarkSettings");
    public static final DJIKeyInfo<CameraStreamSettingsInfo> KeyCaptureCameraStreamSettings =
            key("KeyCaptureCameraStreamSettings");
    public static final DJIKeyInfo<Integer> KeyContrast = key("KeyContrast");
    public static final DJIKeyInfo<Integer> KeyCurrentPanoramaPhotoCount = key("KeyCurrentPanoramaPhotoCount");
    public static final DJIKeyInfo<Boolean> KeyDewarpingEnabled = key("KeyDewarpingEnabled");
    public static final DJIKeyInfo<CameraExposureCompensation> KeyExposureCompensation = key("KeyExposureCompensation");
    public static final DJIKeyInfo<CameraExposureMode> KeyExposureMode = key("KeyExposureMode");
    public static final DJIKeyInfo<CameraISO> KeyISO = key("KeyISO");
    public static final DJIKeyInfo<Boolean> KeyIsMechanialShutterSupported = key("KeyIsMechanialShutterSupported");
    public static final DJIKeyInfo<Boolean> KeyIsPlayingBack = key("KeyIsPlayingBack");
    public static final DJIKeyInfo<Boolean> KeyIsRecording = key("KeyIsRecording");
    public static final DJIKeyInfo<Boolean> KeyIsShootingBurstPhoto = key("KeyIsShootingBurstPhoto");
    public static final DJIKeyInfo<Boolean> KeyIsShootingHyperlapse = key("KeyIsShootingHyperlapse");
    public static final DJIKeyInfo<Boolean> KeyIsShootingPhotoPanorama = key("KeyIsShootingPhotoPanorama");
    public static final DJIKeyInfo<Boolean> KeyIsShootingRAWBurstPhoto = key("KeyIsShootingRAWBurstPhoto");
    public static final DJIKeyInfo<Boolean> KeyIsShootingSinglePhoto = key("KeyIsShootingSinglePhoto");
    public static final DJIKeyInfo<Boolean> KeyIsShootingSinglePhotoInRAWFormat =
            key("KeyIsShootingSinglePhotoInRAWFormat");
    public static final DJIKeyInfo<Boolean> KeyIsShootingSuperResolutionPhoto = key("KeyIsShootingSuperResolutionPhoto");
    public static final DJIKeyInfo<Boolean> KeyIsShootingVisionBokehPhoto = key("KeyIsShootingVisionBokehPhoto");
    public static final DJIKeyInfo<Boolean> KeyMechanicalShutterEnabled = key("KeyMechanicalShutterEnabled");
    public static final DJIKeyInfo<GeneratedMediaFileInfo> KeyNewlyGeneratedMediaFile = key("KeyNewlyGeneratedMediaFile");
    public static final DJIKeyInfo<PhotoFileFormat> KeyPhotoFileFormat = key("KeyPhotoFileFormat");
    public static final DJIKeyInfo<PhotoIntervalShootSettings> KeyPhotoIntervalShootSettings =
            key("KeyPhotoIntervalShootSettings");
    public static final DJIKeyInfo<Integer> KeyPhotoPanoramaProgress = key("KeyPhotoPanoramaProgress");
    public static final DJIKeyInfo<PhotoRatio> KeyPhotoRatio = key("KeyPhotoRatio");
    public static final DJIKeyInfo<PhotoSize> KeyPhotoSize = key("KeyPhotoSize");
    public static final DJIKeyInfo<Integer> KeyRecordingTime = key("KeyRecordingTime");
    public static final DJIKeyInfo<Integer> KeySharpness = key("KeySharpness");
    public static final DJIKeyInfo<CameraShootPhotoMode> KeyShootPhotoMode = key("KeyShootPhotoMode");
    public static final DJIKeyInfo<String> KeyWatermarkUserCustomInfo = key("KeyWatermarkUserCustomInfo");
    public static final DJIKeyInfo<CameraWhiteBalanceInfo> KeyWhiteBalance = key("KeyWhiteBalance");

    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStartShootPhoto = action("KeyStartShootPhoto");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStopShootPhoto = action("KeyStopShootPhoto");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStopRecord = action("KeyStopRecord");

    private CameraKey() {
    }

    /**
     * Each key here holds only a component name and a key name. The SDK's key infos also carry a
     * value converter and flags saying whether the key can be got, set, listened to or performed.
     */
    private static <T> DJIKeyInfo<T> key(String name) {
        return new DJIKeyInfo<>(COMPONENT, name);
    }

    private static <P> DJIActionKeyInfo<P, EmptyMsg> action(String name) {
        return new DJIActionKeyInfo<>(COMPONENT, name, EmptyMsg::new);
    }
}
