package io.pridevia.pridevia.presentation.activities

import io.reactivex.functions.Function

import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.data.model.Chat

/**
 * Ignores the emitted list and reads the unread count from ChatCache.
 */
internal object UnreadChatCountMapper : Function<List<Chat>, Int> {
    override fun apply(chats: List<Chat>): Int {
        return ChatCache.getUnreadChatsCount()
    }
}
