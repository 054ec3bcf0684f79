/*
 * Emits no items and completes at once, so a Flowable created from it is empty; if completing
 * throws, the error is logged under FileResults.TAG and passed to onError instead.
 */
package io.pridevia.pridevia.files

import com.elvishew.xlog.XLog
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * Subscriber to signal onComplete in a Rx chain.
 */
internal object CompletionSubscriber: FlowableOnSubscribe<FileResults.ImageResult> {
    override fun subscribe(subscriber: FlowableEmitter<FileResults.ImageResult>) {
        try {
            subscriber.onComplete()
        } catch (e: Exception) {
            XLog.tag(FileResults.TAG).e("processFileResult error: ", e)
            subscriber.onError(e)
        }
    }
}
