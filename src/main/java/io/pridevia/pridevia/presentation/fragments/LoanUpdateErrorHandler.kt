package io.pridevia.pridevia.presentation.fragments

/**
 * Error callback for the visibility request made in sendLoanUpdate.
 */
internal object LoanUpdateErrorHandler : g.c.b0.d_2<Throwable> {
    override fun accept(throwable: Throwable?) {
        e.b.a.e_2.b(LoanFolderFragment.TAG).b("Update loan error", throwable)
    }

}
