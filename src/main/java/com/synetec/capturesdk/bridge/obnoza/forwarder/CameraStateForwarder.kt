package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.obnoza.djinni.CameraMode
import com.synetec.capturesdk.bridge.obnoza.djinni.DroneModelName
import com.synetec.capturesdk.bridge.obnoza.djinni.FlatCameraMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusMode
import com.synetec.capturesdk.bridge.obnoza.djinni.FocusStatus
import com.synetec.capturesdk.bridge.obnoza.djinni.SystemState
import com.synetec.capturesdk.bridge.obnoza.forwarder.CameraStateForwarder.SystemStateDJI as DSystemState
import com.synetec.capturesdk.djinni.VideoStreamSourceType

import dji.sdk.keyvalue.value.camera.CameraFlatMode as DCameraFlatMode
import dji.sdk.keyvalue.value.camera.CameraFocusMode as DCameraFocusMode
import dji.sdk.keyvalue.value.camera.CameraFocusState as DCameraFocusState
import dji.sdk.keyvalue.value.camera.CameraMode as DCameraMode
import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType

/*
 * Helpers to convert DJI camera state types to DJINNI structs and enums
 */

private fun DCameraFocusState.toDJINNIType(): FocusStatus {
    // This when has no else and must cover every enum constant. A constant added to the DJI enum
    // stops compilation until it is mapped. The same holds for the mappings below.
    return when (this) {
        DCameraFocusState.IDLE -> FocusStatus.IDLE
        DCameraFocusState.FOCUSING -> FocusStatus.FOCUSING
        DCameraFocusState.SUCCESSFUL -> FocusStatus.SUCCESSFUL
        DCameraFocusState.FAILED -> FocusStatus.FAILED
        DCameraFocusState.UNKNOWN -> FocusStatus.UNKNOWN
    }
}

private fun DCameraFocusMode.toDJINNIType(): FocusMode {
    return when (this) {
        DCameraFocusMode.MANUAL -> FocusMode.MANUAL
        // DJI's AF becomes AUTO. Every other focus mode keeps its name.
        DCameraFocusMode.AF -> FocusMode.AUTO
        DCameraFocusMode.AFC -> FocusMode.AFC
        DCameraFocusMode.FINE_TUNE -> FocusMode.FINETUNE
        DCameraFocusMode.UNKNOWN -> FocusMode.UNKNOWN
    }
}

/**
 * Most names only drop underscores. Some lose or reorder their prefix, e.g. VIDEO_SLOW_MOTION
 * becomes SLOWMOTION.
 */
private fun DCameraFlatMode.toDJINNIType(): FlatCameraMode {
    return when (this) {
        DCameraFlatMode.VIDEO_SLOW_MOTION -> FlatCameraMode.SLOWMOTION
        DCameraFlatMode.VIDEO_NORMAL -> FlatCameraMode.VIDEONORMAL
        DCameraFlatMode.VIDEO_TIMELAPSE -> FlatCameraMode.VIDEOTIMELAPSE
        DCameraFlatMode.VIDEO_HDR -> FlatCameraMode.VIDEOHDR
        DCameraFlatMode.PHOTO_AEB -> FlatCameraMode.PHOTOAEB
        // PHOTO_NORMAL maps to PHOTOSINGLE, not to a PHOTONORMAL name.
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
        // The regional super resolution mode maps to the plain PHOTOSUPERRESOLUTION value.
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
        // The EXPLORE prefix moves after PHOTO or VIDEO in the DJINNI name.
        DCameraFlatMode.EXPLORE_PHOTO_NORMAL -> FlatCameraMode.PHOTOEXPLORENORMAL
        DCameraFlatMode.EXPLORE_VIDEO_NORMAL -> FlatCameraMode.VIDEOEXPLORENORMAL
        DCameraFlatMode.UNKNOWN -> FlatCameraMode.UNKNOWN
    }
}

/**
 * PHOTO_NORMAL and VIDEO_NORMAL become SHOOTPHOTO and RECORDVIDEO. The remaining modes keep their
 * names without underscores.
 */
private fun DCameraMode.toDJINNIType(): CameraMode {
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
 * Arguments are passed by position and must follow the SystemState constructor order exactly. Most
 * are Booleans, so swapping two of them still compiles but sends wrong flags.
 */
private fun DSystemState.toDJINNIType(): SystemState {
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
 * Each source type maps to exactly one DJINNI value. The MS_ names drop their underscores and the
 * camera suffix, e.g. MS_NIR_CAMERA becomes MSNIR.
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
