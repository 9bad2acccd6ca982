/*
 * Wraps a CompletionWithErrorListener as either of two DJI completion callbacks, so the listener
 * gets null on success and a message on failure. Both adapters build the message the same way: the
 * error's description, or, if that is null, a text with the error code and type.
 */
package com.synetec.capturesdk.bridge.obnoza.util

import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

fun CompletionWithErrorListener.toDji(): CommonCallbacks.CompletionCallback =
    object : CommonCallbacks.CompletionCallback {
        override fun onSuccess() {
            this@toDji.onCompleted(null)
        }

        override fun onFailure(error: IDJIError) {
            // The fallback string is never null, so a failure always reaches the listener as a
            // non-null message.
            this@toDji.onCompleted(
                error.description() ?: "Error code: ${error.errorCode()}, type: ${error.errorType()}"
            )
        }
    }

fun CompletionWithErrorListener.toDjiWithoutResult(): CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> =
    object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
        // The EmptyMsg payload, null or not, is ignored.
        override fun onSuccess(t: EmptyMsg?) {
            this@toDjiWithoutResult.onCompleted(null)
        }

        override fun onFailure(error: IDJIError) {
            this@toDjiWithoutResult.onCompleted(
                error.description() ?: "Error code: ${error.errorCode()}, type: ${error.errorType()}"
            )
        }
    }
