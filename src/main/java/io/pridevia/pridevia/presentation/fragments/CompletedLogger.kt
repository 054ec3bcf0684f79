package io.pridevia.pridevia.presentation.fragments

import e.b.a.e_2

/**
 * Runs with no value and hands a fixed text to e_2 under BookOfBusinessFragment's tag.
 */
object CompletedLogger : g.c.b0.a { override fun run() { e_2.b(BookOfBusinessFragment.tag).a("onCompleted") } }
