package io.pridevia.pridevia.presentation.fragments

import e.b.a.e_2

/**
 * Hands the throwable itself, with a fixed message, to e_2 under BookOfBusinessFragment's tag.
 */
object LenderNameErrorLogger : g.c.b0.d_2<Throwable> { override fun accept(e: Throwable) { e_2.b(BookOfBusinessFragment.tag).b("initLenderNameTextView onError", e) } }
