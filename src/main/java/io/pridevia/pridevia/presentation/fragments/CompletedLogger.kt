package io.pridevia.pridevia.presentation.fragments

import com.elvishew.xlog.XLog

/**
 * Runs with no value and hands a fixed text to XLog under BookOfBusinessFragment's tag.
 */
object CompletedLogger : io.reactivex.functions.Action { override fun run() { XLog.tag(BookOfBusinessFragment.tag).d("onCompleted") } }
