/*
 * Wraps a Continuation together with a dispatcher q and routes each resume or failure by what
 * dispatcher.b returns for the wrapped continuation's context. When that is true, the continuation
 * and the value or exception are packed into a b0 and passed to dispatcher.a. Otherwise the
 * wrapped continuation resumes at once on the calling thread.
 */
package j.a.a

import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.CoroutineContext

class DispatchedContinuation<in T>(
    @JvmField val dispatcher: q,
    @JvmField val continuation: Continuation<T>
) : Continuation<T> {

    override fun resume(value: T) {
        val context = continuation.context
        if (dispatcher.b(context)) {
            dispatcher.a(context, b0(continuation, value, false, false))
        } else {
            // The result of p_2.b is handed back to p_2.a in finally, so it is restored even when
            // the resumed code throws.
            val oldName = p_2.b(this.context)
            try {
                continuation.resume(value)
            } finally {
                p_2.a(oldName)
            }
        }
    }

    override fun resumeWithException(exception: Throwable) {
        val context = continuation.context
        if (dispatcher.b(context)) {
            // The third b0 argument is true here and false in resume; apart from that, both paths
            // match.
            dispatcher.a(context, b0(continuation, exception, true, false))
        } else {
            val oldName = p_2.b(this.context)
            try {
                continuation.resumeWithException(exception)
            } finally {
                p_2.a(oldName)
            }
        }
    }

    override fun toString(): String =
        "DispatchedContinuation[$dispatcher, ${x.a(continuation)}]"

    override val context: CoroutineContext
        get() = continuation.context
}
