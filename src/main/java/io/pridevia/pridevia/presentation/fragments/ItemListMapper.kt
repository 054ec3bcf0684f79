package io.pridevia.pridevia.presentation.fragments

import io.pridevia.pridevia.model.Integration

/**
 * Passes the list unchanged to g.c.e_2.a. Nothing here filters or checks it for empty.
 */
object ItemListMapper : g.c.b0.e_2<List<Integration>, g.c.e_2<Integration>> { override fun apply(t: List<Integration>) = g.c.e_2.a(t) }
