package io.pridevia.pridevia.presentation.fragments

import com.elvishew.xlog.XLog

/**
 * Hands the throwable itself, with a fixed message, to XLog under BookOfBusinessFragment's tag.
 */
object LenderNameErrorLogger : io.reactivex.functions.Consumer<Throwable> { override fun accept(e: Throwable) { XLog.tag(BookOfBusinessFragment.tag).e("initLenderNameTextView onError", e) } }
