package com.synetec.capturesdk.bridge.obnoza.forwarder

import com.synetec.capturesdk.bridge.utils.Logger

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

/**
 * Callback for pulling media file lists from camera; only failures are logged
 */
class MediaListCompletionCallback: CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        // Nothing to do
    }

    /**
     * Only the error code and description are logged. Nothing is retried or passed back to the
     * caller.
     */
    override fun onFailure(error: IDJIError) {
        Logger.error("Cannot pull media list: ${error.errorCode()}: ${error.description()}")
    }
}
