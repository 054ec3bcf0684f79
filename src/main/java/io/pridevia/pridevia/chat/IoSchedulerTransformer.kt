/*
 * Rx transformer that moves subscription, and with it the upstream's work, onto the io scheduler.
 */
package io.pridevia.pridevia.chat

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

internal object IoSchedulerTransformer : FlowableTransformer<Any, Any> {
    override fun apply(upstream: Flowable<Any>): Flowable<Any> {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }
}
