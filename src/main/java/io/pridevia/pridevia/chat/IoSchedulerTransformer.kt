package io.pridevia.pridevia.chat

import g.c.e_2
import g.c.i_2

/**
 * Uses the same scheduler that createRetrofit passes to its call adapter factory.
 */
internal object IoSchedulerTransformer : i_2<Any, Any> {
    override fun a(upstream: e_2<Any>): e_2<Any> {
        return upstream.b(g.c.f0.a.b())
    }
}
