package io.pridevia.pridevia.presentation.fragments

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer
import io.pridevia.pridevia.presentation.fragments.BookOfBusinessFragment.LoanFoldersCallback
import io.pridevia.pridevia.presentation.utils.ResultCallback

/**
 * Runs in the same order as LoanSuccessConsumer: onComplete first, then XLog, then onError.
 */
class LoanErrorConsumer(private val resultCallback: ResultCallback?, private val loanFolderCallback: LoanFoldersCallback) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        resultCallback?.onComplete()
        XLog.tag(BookOfBusinessFragment.tag).e("onError", t)
        // onError receives no throwable, so only XLog sees the cause.
        loanFolderCallback.onError()
    }
}
