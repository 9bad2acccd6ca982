package com.synetec.capturesdk.bridge.utils

import android.util.Log
import com.synetec.capturesdk.bridge.utils.djinni.CaptureSDKLogForwarder

/**
 * The bridge's log: every line goes to android.util.Log and, while one is set, to the capture
 * SDK's log forwarder with the same Log priority.
 */
object Logger {
    private const val TAG = "CaptureSDKBridge"

    @Volatile
    private var captureSDKLogForwarder: CaptureSDKLogForwarder? = null

    /**
     * Lines logged from now on also reach [forwarder]; null stops forwarding.
     */
    fun setCaptureSDKLogForwarder_(forwarder: CaptureSDKLogForwarder?) {
        captureSDKLogForwarder = forwarder
    }

    fun info(message: String) = log(Log.INFO, message)

    fun error(message: String) = log(Log.ERROR, message)

    private fun log(priority: Int, message: String) {
        Log.println(priority, TAG, message)
        captureSDKLogForwarder?.forwardLog(priority, message)
    }
}
