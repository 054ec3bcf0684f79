package io.pridevia.pridevia.presentation.fragments

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer

/**
 * Passes only t.toString(), under BookOfBusinessFragment's tag, to XLog, so the throwable itself is
 * not handed on.
 */
object ThrowableLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) { XLog.tag(BookOfBusinessFragment.tag).d(t.toString()) }
}
