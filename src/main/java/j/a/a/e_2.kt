@file:JvmName("e_2")

package j.a.a

import kotlin.coroutines.experimental.ContinuationInterceptor
import kotlin.coroutines.experimental.CoroutineContext
import kotlin.coroutines.experimental.EmptyCoroutineContext
import kotlin.coroutines.experimental.startCoroutine

/**
 * Starts [block] as a coroutine bound to the current thread and returns its result.
 * Without an interceptor in [context], an event loop for the current thread is added.
 */
@Throws(InterruptedException::class)
fun <T> a(context: CoroutineContext = EmptyCoroutineContext, block: suspend w.() -> T): T {
    val currentThread = Thread.currentThread()
    // An event loop for the current thread is added only when context has no interceptor.
    val eventLoop = if (context[ContinuationInterceptor] == null) d_2(currentThread) else null
    val newContext = p_2.a(context + (eventLoop ?: EmptyCoroutineContext))
    // eventLoop != null tells c_2 whether an event loop was added here.
    val coroutine = c_2<T>(newContext, currentThread, eventLoop != null)
    // newContext[l0] may be null when context has no l0.
    coroutine.b(newContext[l0])
    block.startCoroutine(coroutine, coroutine)
    // The unchecked cast assumes l returns the block's T.
    @Suppress("UNCHECKED_CAST")
    return coroutine.l() as T
}
