package io.pridevia.pridevia.presentation.fragments

import e.b.a.e_2
import g.c.b0.d_2
import io.pridevia.pridevia.presentation.fragments.BookOfBusinessFragment.LoanFoldersCallback
import io.pridevia.pridevia.presentation.utils.ResultCallback

/**
 * Runs in the same order as LoanSuccessConsumer: onComplete first, then e_2, then onError.
 */
class LoanErrorConsumer(private val resultCallback: ResultCallback?, private val loanFolderCallback: LoanFoldersCallback) : d_2<Throwable> {
    override fun accept(t: Throwable) {
        resultCallback?.onComplete()
        e_2.b(BookOfBusinessFragment.tag).b("onError", t)
        // onError receives no throwable, so only e_2 sees the cause.
        loanFolderCallback.onError()
    }
}
