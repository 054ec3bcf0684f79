/*
 * Error consumer that logs failed loan update requests under LoanFolderFragment's tag and does
 * nothing else.
 */
package io.pridevia.pridevia.presentation.fragments

import com.elvishew.xlog.XLog

internal object LoanUpdateErrorHandler : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        XLog.tag(LoanFolderFragment.TAG).e("Update loan error", throwable)
    }

}
