package com.synetec.capturesdk.bridge.obnoza.camera

import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener
import dji.v5.common.error.IDJIError

/**
 * Success callback for the key setters: the listener, if any, gets null.
 */
internal fun CompletionWithErrorListener?.setSuccessCallback(): () -> Unit = {
    this?.onCompleted(null)
}

/**
 * Failure callback for the key setters: the listener, if any, gets the error's description.
 */
internal fun CompletionWithErrorListener?.setErrorCallback(): (IDJIError) -> Unit = {
    this?.onCompleted(it.description())
}
