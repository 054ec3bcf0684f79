package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ChatListItemBinding
import io.pridevia.pridevia.model.LoanFolder
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.entities.user.User.UserRole
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader
import io.pridevia.pridevia.presentation.utils.DateFormats
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * Shows chats filtered from the full list. A chat with no loan officer, borrower or last sender
 * falls back to the current user, so each row always has a title and avatars.
 */
class ChatListAdapter(
    private val currentUser: User
) : RecyclerView.Adapter<ChatListAdapter.ChatViewHolder>(), Filterable {

    /**
     * List containing all the visible chats after a filter query is applied or not
     */
    private val visibleChats: MutableList<LoanFolder> = ArrayList()

    /**
     * List containing all the chats in the recycler view
     */
    private var chats: List<LoanFolder> = ArrayList()

    private var listener: OnChatClickListener? = null

    /**
     * A new Filter is built on each call. performFiltering runs on a worker thread and reads
     * chats, which setChats can replace at any time. publishResults runs on the main thread.
     */
    override fun getFilter() = object : Filter() {
        override fun performFiltering(filterQuery: CharSequence): FilterResults {
            // If our query is empty then we don't filter and we just return the entire set of chats
            val filteredChats = if (filterQuery.isEmpty()) {
                // With an empty query the whole list is returned as it is. publishResults copies
                // it into visibleChats, so the two lists never share one object.
                chats
            } else {
                // The search query to be applied
                val query = filterQuery.toString().toLowerCase(Locale.getDefault())

                // Filter out chats based on the search query text
                filterChats(query)
            }

            // Return a filter result object
            val filterResults = FilterResults()
            filterResults.values = filteredChats
            return filterResults
        }

        private fun filterChats(query: String): List<LoanFolder> {
            val filteredChats = mutableListOf<LoanFolder>()
            for (chat in chats) {
                if (matchesQuery(chat, query)) {
                    filteredChats.add(chat)
                }
            }
            return filteredChats
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(filterQuery: CharSequence, filterResults: FilterResults) {
            visibleChats.clear()
            // The cast holds because performFiltering always stores a List<LoanFolder> in values.
            visibleChats.addAll(filterResults.values as Collection<LoanFolder>)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = visibleChats.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val binding = ChatListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChatViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ChatViewHolder, position: Int) {
        // Get the chat object at the given index
        val chat = visibleChats[position]

        // Extract the chat metadata we'll need when populating our card
        val loanOfficer = chat.loanOfficer ?: currentUser
        val borrower = chat.borrower ?: currentUser
        val lastMessageSender = chat.lastSender ?: currentUser
        val numMessagesUnread = chat.unreadCount

        // When there are unread messages, show the read indicator
        if (numMessagesUnread > 0) {
            viewHolder.binding.readIndicatorImageView.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
            // shift.
            viewHolder.binding.readIndicatorImageView.visibility = View.INVISIBLE
        }

        var primaryAvatarUser: User
        var secondaryAvatarUser: User
        val lastMessageInChat = chat.lastMessage
        if (lastMessageInChat != null) {
            // Get last message sent
            viewHolder.binding.timeTextView.visibility = View.VISIBLE
            viewHolder.binding.timeTextView.text = DateFormats.instance.formatDateOrCreditCheck(lastMessageInChat.sentDate)
            viewHolder.binding.descriptionTextView.text = lastMessageInChat.messageText

            // Determine the avatars to show based on their role
            primaryAvatarUser = when (currentUser.role) {
                UserRole.BORROWER -> loanOfficer
                UserRole.LENDER, UserRole.LENDER_ADMIN, UserRole.THIRD_PARTY_PROFESSIONAL -> {
                    // For these roles the borrower is shown unless the borrower sent the last
                    // message. In that case the current user is primary, and the borrower usually
                    // appears as secondary through the message sender.
                    if (lastMessageSender.userId != borrower.userId) borrower else currentUser
                }

                else -> currentUser
            }

            // If the last message has a sender, we show their avatar
            secondaryAvatarUser = User()
            // With no sender object the secondary user stays an empty User. The id comes from
            // senderId, not from the sender.
            lastMessageInChat.sender?.also {
                secondaryAvatarUser.userId = lastMessageInChat.senderId
                secondaryAvatarUser.avatarUrl = it.avatarUrl
                secondaryAvatarUser.firstName = it.firstName
                secondaryAvatarUser.lastName = it.lastName
            }
        } else {
            // For chats that have no message, we show a placeholder description
            viewHolder.binding.timeTextView.visibility = View.INVISIBLE
            // A chat without messages hides the indicator even when unreadCount is above zero.
            // This overrides the earlier check.
            viewHolder.binding.readIndicatorImageView.visibility = View.INVISIBLE
            viewHolder.binding.descriptionTextView.setText(R.string.no_messages_yet)

            // Load the correct user avatar to display
            secondaryAvatarUser = if (currentUser.role == UserRole.LENDER || currentUser.role == UserRole.LENDER_ADMIN) {
                borrower
            } else {
                loanOfficer
            }

            primaryAvatarUser = currentUser
        }

        val chatTitle = if (currentUser.role == UserRole.LENDER || currentUser.role == UserRole.LENDER_ADMIN) {
            borrower.getFullName()
        } else {
            loanOfficer.getFullName()
        }

        viewHolder.binding.chatNameTextView.text = chatTitle

        // When user clicks the item, we notify the listener
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // listener is read at click time, so a later setOnChatClickListener reaches rows
                // already bound. position is the one captured at bind time.
                listener?.onChatClick(chat, position)
            }
        })

        // Load the user avatars for the chat
        AvatarImageLoader.loadUserAvatar(primaryAvatarUser, viewHolder.binding.chatPrimaryImageView)
        AvatarImageLoader.loadUserAvatar(secondaryAvatarUser, viewHolder.binding.chatSecondaryImageView)
    }

    /**
     * Sets the list of chats to be shown in the view
     */
    fun setChats(chats: List<LoanFolder>?) {
        // A null list leaves the current chats and filter result unchanged.
        if (chats == null) return

        // Replacing the list drops any active filter; every chat becomes visible again.
        // Sort the chats before we show them
        val sortedChats = ArrayList(chats)
        Collections.sort(sortedChats, ChatDateComparator)
        this.chats = sortedChats
        // Initially all the chats are visible without applying any filter
        visibleChats.clear()
        visibleChats.addAll(this.chats)
        notifyDataSetChanged()
    }

    /**
     * Sets the listener for the adapter item
     */
    fun setOnChatClickListener(listener: OnChatClickListener?) {
        this.listener = listener
    }

    /**
     * Checks if the current query matches the chat
     */
    private fun matchesQuery(chat: LoanFolder, filterQuery: String): Boolean {
        // This is the logic for determining if a chat needs to be shown when
        // applying a filter. We have to iterate over all the members in the chat
        // to determine if the chat needs to be in the filtered list.
        chat.members!!.forEach {
            // The current user is skipped, because their own name would otherwise match every chat
            // they belong to.
            if (it.userId != currentUser.userId) {
                if (it.getFullName().toLowerCase(Locale.getDefault())
                        .contains(filterQuery)
                ) {
                    return true
                }
            }
        }

        // Then the last message text
        chat.lastMessage?.messageText?.also { messageText ->
            if (messageText.toLowerCase(Locale.getDefault())
                    .contains(filterQuery)
            ) {
                return true
            }
        }

        return false
    }

    inner class ChatViewHolder(val binding: ChatListItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnChatClickListener {
        fun onChatClick(chat: LoanFolder?, position: Int)
    }

    // Orders chats by their last message date, newest first and chats without a date last
    object ChatDateComparator : Comparator<LoanFolder> {
        override fun compare(chat1: LoanFolder, chat2: LoanFolder): Int {
            val chat1Date = chat1.lastMessageDate
            val chat2Date = chat2.lastMessageDate

            // Two chats without dates are equal, and a dateless chat sorts after any dated one.
            if (chat1Date == null && chat2Date == null) return 0
            if (chat1Date == null) return 1
            if (chat2Date == null) return -1

            // The arguments are swapped for newest first. If chat1 is dated 10 and chat2 is dated
            // 20, the result is positive, so chat2 comes first.
            return chat2Date.compareTo(chat1Date)
        }
    }
}
