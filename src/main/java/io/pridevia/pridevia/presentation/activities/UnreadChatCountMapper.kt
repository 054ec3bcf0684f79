/*
 * Maps each chat list emission to ChatCache.countActiveChats(), the number MainActivity shows on
 * the chat tab badge.
 */
package io.pridevia.pridevia.presentation.activities

import io.reactivex.functions.Function

import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.model.LoanFolder

internal object UnreadChatCountMapper : Function<List<LoanFolder>, Int> {
    override fun apply(chats: List<LoanFolder>): Int {
        return ChatCache.countActiveChats()
    }
}
