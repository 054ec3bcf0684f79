package io.pridevia.pridevia.presentation.fragments

import e.b.a.e_2
import g.c.b0.d_2
import io.pridevia.pridevia.model.Loan

/**
 * A null loan, or a null loanId, formats as "Updated loan: null" rather than throwing.
 */
object UpdateLoanLogger : d_2<Loan> { override fun accept(t: Loan?) { e_2.b(BookOfBusinessFragment.tag).a("Updated loan: %s".format(t?.loanId)) } }
