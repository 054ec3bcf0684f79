package io.pridevia.pridevia.presentation.fragments

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer

/**
 * Uses ChatListFragment's tag, and e is not passed to XLog.
 */
object ChatUpdatesErrorLogger : Consumer<Throwable> { override fun accept(e: Throwable) { XLog.tag(ChatListFragment.tag).e("Error getting chat updates") } }
