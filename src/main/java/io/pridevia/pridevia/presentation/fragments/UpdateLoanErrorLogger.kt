package io.pridevia.pridevia.presentation.fragments

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer

/**
 * Hands the throwable itself, with a fixed message, to XLog under BookOfBusinessFragment's tag.
 */
object UpdateLoanErrorLogger : Consumer<Throwable> { override fun accept(e: Throwable) { XLog.tag(BookOfBusinessFragment.tag).e("Update loan error", e) } }
