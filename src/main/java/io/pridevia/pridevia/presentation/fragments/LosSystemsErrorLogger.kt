package io.pridevia.pridevia.presentation.fragments

import com.elvishew.xlog.XLog

/**
 * Hands the throwable itself, with a fixed prefix, to XLog under BookOfBusinessFragment's tag.
 */
object LosSystemsErrorLogger : io.reactivex.functions.Consumer<Throwable> { override fun accept(e: Throwable) { XLog.tag(BookOfBusinessFragment.tag).e("requestLosSystems error: ", e) } }
