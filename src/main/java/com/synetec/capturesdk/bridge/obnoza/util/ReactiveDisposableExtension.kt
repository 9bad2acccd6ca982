package com.synetec.capturesdk.bridge.obnoza.util

import com.synetec.capturesdk.bridge.utils.CrashlyticsBridge
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable

/**
 * Logs Rx errors with the disposable's class name and reports them to Crashlytics.
 */
fun ReactiveDisposable.registerReactiveErrorHandler() {
    // Only the class name is logged. The throwable itself goes to Crashlytics.
    rxErrorHandler = { throwable: Throwable ->
        Logger.error("Error in ${this.javaClass.simpleName}")
        CrashlyticsBridge.recordException(throwable)
    }
}
