package io.pridevia.pridevia.presentation.fragments

import e.b.a.e_2
import g.c.b0.d_2

/**
 * Uses ChatListFragment's tag, and e is not passed to e_2.
 */
object ChatUpdatesErrorLogger : d_2<Throwable> { override fun accept(e: Throwable) { e_2.b(ChatListFragment.tag).b("Error getting chat updates") } }
