/*
 * Logs errors from the chat badge stream, with their message, through XLog under MainActivity's
 * tag.
 */
package io.pridevia.pridevia.presentation.activities

import com.elvishew.xlog.XLog

import io.reactivex.functions.Consumer

internal object UnreadChatErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        XLog.tag(MainActivity.TAG).e("Get unread chats error ${throwable.message}")
    }
}
