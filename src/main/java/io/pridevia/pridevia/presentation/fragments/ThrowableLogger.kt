package io.pridevia.pridevia.presentation.fragments

import e.b.a.e_2
import g.c.b0.d_2

/**
 * Passes only t.toString(), under BookOfBusinessFragment's tag, to e_2, so the throwable itself is
 * not handed on.
 */
object ThrowableLogger : d_2<Throwable> {
    override fun accept(t: Throwable) { e_2.b(BookOfBusinessFragment.tag).a(t.toString()) }
}
