/*
 * Base for a coroutine that is its own Continuation: its context is the parent context plus
 * itself. Both resume paths pass their result to b along with k(), which is 0 unless a subclass
 * overrides it. resumeWithException first wraps the exception with q0.b.
 */
package j.a.a

import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.CoroutineContext

abstract class b<in T>(
    private val parentContext: CoroutineContext,
    active: Boolean
) : q0(active), Continuation<T>, w {
    /**
     * The parent's context with this coroutine added to it.
     */
    final override val context: CoroutineContext = parentContext + this

    final override fun resumeWithException(exception: Throwable) {
        this.b(q0.b(exception), k())
    }

    final override fun d(exception: Throwable) {
        // Passes parentContext, which does not contain this coroutine, rather than context.
        t.a(parentContext, exception)
    }

    override fun i(): String {
        val name = p_2.a(context)
        if (name != null) {
            // A non-null name is put in quotes before the base text, for example "io": followed by
            // super.i().
            return "\"" + name + "\":" + super.i()
        }
        return super.i()
    }

    final override fun resume(value: T) {
        this.b(value, k())
    }

    final override fun g(): Boolean = true

    protected open fun k(): Int = 0
}
