package io.pridevia.pridevia.presentation.activities

import e.b.a.e_2

import io.reactivex.functions.Consumer

/**
 * Only logs. After an error the unread chat badge stops updating.
 */
internal object UnreadChatErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        e_2.b(MainActivity.TAG).b("Get unread chats error ${throwable.message}")
    }
}
