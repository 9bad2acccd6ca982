/*
 * Responds to each non-null newly generated file notice by asking the media manager to pull a
 * one-entry file list from the camera, starting at that file's index, with any failure logged by
 * MediaListCompletionCallback.
 */
package com.synetec.capturesdk.bridge.obnoza.forwarder

import dji.sdk.keyvalue.value.camera.GeneratedMediaFileInfo
import dji.v5.manager.datacenter.media.MediaFileFilter
import dji.v5.manager.datacenter.media.MediaManager
import dji.v5.manager.datacenter.media.PullMediaFileListParam

/**
 * Listener to pull the generated photo
 */
internal object MediaFilePuller : (GeneratedMediaFileInfo?) -> Unit {
    override fun invoke(mediaFileInfo: GeneratedMediaFileInfo?) {
        mediaFileInfo?.let {
            // The index is narrowed with toInt, count 1 limits the pull to one entry, and a null
            // manager skips the request.
            MediaManager.getInstance()?.pullMediaFileListFromCamera(
                PullMediaFileListParam(
                    PullMediaFileListParam.Builder()
                        .count(1)
                        .mediaFileIndex(mediaFileInfo.index.toInt())
                        .filter(MediaFileFilter.ALL)
                ), MediaListCompletionCallback()
            )
        }
    }
}
