package io.pridevia.pridevia.files

import e.b.a.e_2
import g.c.f_2
import g.c.g_2

/**
 * Subscriber to signal onComplete in a Rx chain.
 */
internal object CompletionSubscriber: g_2<FileResults.ImageResult> {
    override fun a(subscriber: f_2<FileResults.ImageResult>) {
        try {
            subscriber.onComplete()
        } catch (e: Exception) {
            e_2.b(FileResults.TAG).b("processFileResult error: ", e)
            subscriber.onError(e)
        }
    }
}
