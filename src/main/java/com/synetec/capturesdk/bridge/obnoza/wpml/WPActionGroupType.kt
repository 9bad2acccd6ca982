/*
 * Action group kinds; their declaration order sets the ordinal added into each group id.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

enum class WPActionGroupType {
    takePhoto,
    startPhotoInterval,
    stopPhotoInterval,
    startVideo,
    stopVideo,
    startPhotoDistance,
    stopPhotoDistance,
    setGimbalPitch,
    setAircraftYaw
}
