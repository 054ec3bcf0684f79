package io.pridevia.pridevia.presentation.fragments

/**
 * The chat tab: the chat list with unread counts, made by newInstance().
 */
typealias ChatsFragment = ChatListFragment
