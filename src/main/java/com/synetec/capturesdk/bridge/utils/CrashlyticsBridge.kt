package com.synetec.capturesdk.bridge.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * Crash-report context. No crash service is served here: the custom keys are kept in memory and a
 * recorded exception is logged through [Logger] together with the keys set at that time.
 */
object CrashlyticsBridge {
    private val customKeys = ConcurrentHashMap<String, String>()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    /**
     * Removes every key that starts with [prefix].
     */
    fun clearCustomKeys(prefix: String) {
        customKeys.keys.removeIf { it.startsWith(prefix) }
    }

    fun recordException(throwable: Throwable) {
        Logger.error("Recorded exception (keys: ${customKeys.toSortedMap()}): ${throwable.stackTraceToString()}")
    }
}
