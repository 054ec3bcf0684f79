/*
 * Logs the updated loan's id at debug level; a null loan logs "null".
 */
package io.pridevia.pridevia.presentation.fragments

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer
import io.pridevia.pridevia.model.Loan

object UpdateLoanLogger : Consumer<Loan> { override fun accept(t: Loan?) { XLog.tag(BookOfBusinessFragment.tag).d("Updated loan: %s".format(t?.loanId)) } }
