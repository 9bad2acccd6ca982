package com.synetec.capturesdk.bridge.utils

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins

/**
 * Base for classes that subscribe to Rx streams: keeps the subscriptions until [dispose] and routes
 * stream errors to [rxErrorHandler] (to RxJavaPlugins when none is set).
 */
abstract class ReactiveDisposable {
    var rxErrorHandler: ((Throwable) -> Unit)? = null

    private val disposables = CompositeDisposable()
    private val keyedDisposables = HashMap<String, Disposable>()

    /**
     * Ends every subscription made so far. The object stays usable: later subscriptions are kept
     * as before.
     */
    open fun dispose() {
        disposables.clear()
        synchronized(keyedDisposables) {
            keyedDisposables.values.forEach { it.dispose() }
            keyedDisposables.clear()
        }
    }

    private fun <T> Observable<T>.subscribeHandled(onNext: (T) -> Unit): Disposable =
        subscribe({ onNext(it) }, { error -> rxErrorHandler?.invoke(error) ?: RxJavaPlugins.onError(error) })

    /**
     * Subscribes until [dispose].
     */
    protected fun <T> Observable<T>.subscribeAndDisposeLater(onNext: (T) -> Unit) {
        disposables.add(subscribeHandled(onNext))
    }

    @JvmName("subscribeAndDisposeLaterArg")
    protected fun <T> subscribeAndDisposeLater(observable: Observable<T>, onNext: (T) -> Unit) =
        observable.subscribeAndDisposeLater(onNext)

    /**
     * Subscribes until [dispose] or the next subscription under the same [key], which ends this one
     * first.
     */
    protected fun <T> Observable<T>.subscribeAndDisposePrevious(key: String, onNext: (T) -> Unit) {
        synchronized(keyedDisposables) {
            keyedDisposables.remove(key)?.dispose()
            keyedDisposables[key] = subscribeHandled(onNext)
        }
    }

    @JvmName("subscribeAndDisposePreviousArg")
    protected fun <T> subscribeAndDisposePrevious(observable: Observable<T>, key: String, onNext: (T) -> Unit) =
        observable.subscribeAndDisposePrevious(key, onNext)
}
