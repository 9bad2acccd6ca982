package com.synetec.capturesdk.bridge.utils

import io.reactivex.Observable

/**
 * A value that may be absent, for streams that cannot carry null (RxJava 2).
 */
sealed class Optional<out T> {
    object None : Optional<Nothing>() {
        override fun toString() = "None"
    }

    data class Some<out T>(val value: T) : Optional<T>()
}

/**
 * Null becomes [Optional.None], anything else [Optional.Some].
 */
fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) Optional.None else Optional.Some(this)

/**
 * The held value, or null for [Optional.None] or no Optional at all (e.g. a relay's value before
 * its first item).
 */
@JvmName("valueOrNull")
fun <T> Optional<T>?.getValue(): T? = when (this) {
    is Optional.Some -> this.value
    Optional.None, null -> null
}

val <T> Optional<T>.value: T?
    get() = getValue()

/**
 * Drops absent values (None, or Some holding null) and unwraps the rest.
 */
fun <T> Observable<out Optional<T>>.filterOptional(): Observable<T & Any> =
    @Suppress("UNCHECKED_CAST")
    (this as Observable<Optional<T>>)
        .filter { it.value != null }
        .map { it.value!! }
