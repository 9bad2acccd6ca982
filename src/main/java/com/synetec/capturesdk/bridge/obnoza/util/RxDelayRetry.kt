/*
 * Turns each error from the incoming error Flowable into either a delayed timer or an error that
 * ends the stream. maxRetries is decremented in place, so every error this instance sees draws on
 * one shared budget.
 */
package com.synetec.capturesdk.bridge.obnoza.util

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * Retry handler: re-subscribes after [delayInMs] while [predicate] accepts the error,
 * at most [maxRetries] times; otherwise the error is passed on.
 */
class RxDelayRetry(
    private val predicate: Predicate<Throwable>,
    private var maxRetries: Int,
    private val delayInMs: Int
) : Function<Flowable<Throwable>, Publisher<*>> {

    /**
     * Accepts every error, so only the count limits retries. This constructor is reached through
     * the two-argument init.
     */
    private constructor(maxRetries: Int, delayInMs: Int) : this(Predicate { true }, maxRetries, delayInMs)

    @Throws(Exception::class)
    override fun apply(flowable: Flowable<Throwable>): Publisher<*> {
        return flowable.flatMap { throwable ->
            delay(
                throwable
            )
        }
    }

    @Throws(Exception::class)
    private fun delay(throwable: Throwable): Publisher<*> {
        // The counter is decremented before the predicate runs, so a rejected error still uses up
        // a retry. With maxRetries 2, the first two errors see 2 and 1 and get a timer, and the
        // third sees 0 and is passed on.
        return if (maxRetries-- > 0 && predicate.test(throwable)) {
            Flowable.timer(delayInMs.toLong(), TimeUnit.MILLISECONDS)
        } else {
            Flowable.error<Any>(throwable)
        }
    }

    companion object {
        fun init(maxRetries: Int, delayInMs: Int): Function<Flowable<Throwable>, Publisher<*>> {
            return RxDelayRetry(maxRetries, delayInMs)
        }

        fun init(
            predicate: Predicate<Throwable>,
            maxRetries: Int,
            delayInMs: Int
        ): Function<Flowable<Throwable>, Publisher<*>> {
            return RxDelayRetry(predicate, maxRetries, delayInMs)
        }
    }
}
