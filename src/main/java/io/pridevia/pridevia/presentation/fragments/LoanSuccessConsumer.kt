/*
 * Turns one loaded Loan into a one-item list for the loan-folder callback, after first telling the
 * optional result callback that loading is complete.
 */
package io.pridevia.pridevia.presentation.fragments

import io.reactivex.functions.Consumer
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.fragments.BookOfBusinessFragment.LoanFoldersCallback
import io.pridevia.pridevia.presentation.utils.ResultCallback

class LoanSuccessConsumer(private val resultCallback: ResultCallback?, private val loanFolderCallback: LoanFoldersCallback) : Consumer<Loan> {
    override fun accept(t: Loan?) {
        resultCallback?.onComplete()
        val result = mutableListOf<Loan>()
        // A null loan throws here, after onComplete has already run.
        result.add(t!!)
        loanFolderCallback.onLoaded(result)
    }
}
