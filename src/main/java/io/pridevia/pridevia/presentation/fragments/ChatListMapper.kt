package io.pridevia.pridevia.presentation.fragments

import io.pridevia.pridevia.model.LoanFolder

/**
 * Passes the list unchanged to g.c.e_2.a. Nothing here filters, sorts or checks it for empty.
 */
object ChatListMapper : g.c.b0.e_2<List<LoanFolder>, g.c.e_2<LoanFolder>> {
    override fun apply(t: List<LoanFolder>) = g.c.e_2.a(t)
}
