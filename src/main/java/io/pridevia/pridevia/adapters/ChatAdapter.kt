/*
 * Holds chat messages in display order and renders each one as an input or output bubble,
 * depending on whether the authorized user sent it. replaceMessages loads a whole history,
 * addMessage appends one, and updateMessage swaps an existing entry in place so that only its row
 * redraws. Click and long-click callbacks go to an optional ChatMessageListener set through
 * setListener.
 */
package io.pridevia.pridevia.adapters

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elvishew.xlog.XLog
import io.pridevia.pridevia.model.ChatMessage
import io.pridevia.pridevia.domain.entities.user.User

class ChatAdapter(
    private val authorizedUser: User
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var messages: MutableList<ChatMessage> = mutableListOf()

    private var listener: ChatMessageListener? = null

    private enum class MessageType(val value: Int) {
        INPUT_MESSAGE(0),
        OUTPUT_MESSAGE(1);
    }

    interface ChatMessageListener {
        fun onTextSelected(text: String)
        fun onMessageClick(message: ChatMessage, position: Int)
        fun onMessageLongClick(message: ChatMessage, position: Int)
        fun onLinkClick(link: String)
    }

    interface StringCallback {
        fun onSelect(text: String)
    }

    /**
     * Returns -1 when the list is empty.
     */
    fun getLastIndex(): Int {
        return messages.size - 1
    }

    fun updateMessage(message: ChatMessage) {
        // Starts at size and pre-decrements, so indices size-1 down to 0 are checked, newest
        // first; with three messages that is 2, 1, then 0. The first match is replaced and the
        // scan stops; with no match nothing changes.
        var index = messages.size
        while(--index >= 0) {
            val item = messages[index]
            // Sent messages are matched by id, all others by fingerprint
            val equals = when (item.rawStatus) {
                ChatMessage.MessageStatus.SENT -> item.messageId == message.messageId
                ChatMessage.MessageStatus.PENDING,
                ChatMessage.MessageStatus.ERROR,
                null -> item.getFingerprint() == message.getFingerprint()
                else -> item.getFingerprint() == message.getFingerprint()
            }
            if (equals) {
                messages[index] = message
                notifyItemChanged(index)
                break
            }
        }
    }

    override fun getItemCount(): Int {
        return this.messages.size
    }

    override fun getItemViewType(position: Int): Int {
        // Output type for messages whose senderId equals the authorized user's userId; every other
        // sender is input.
        return if (messages[position].senderId == authorizedUser.userId) MessageType.OUTPUT_MESSAGE.value else MessageType.INPUT_MESSAGE.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires that both holder kinds made in onCreateViewHolder are
        // MessageViewHolder.
        val chatHolder = holder as MessageViewHolder
        val message = messages[position]

        // The listener is handed over at bind time, while the click handlers below read the
        // adapter's listener field at the moment of the tap.
        chatHolder.bind(message, listener)

        chatHolder.itemView.setOnLongClickListener(object: View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                listener?.onMessageLongClick(message, position)
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // a normal click when the finger lifts.
                return false
            }
        })

        chatHolder.itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                XLog.tag("ChatAdapter").d("on item click")
                // The position reported is the one captured when this row was bound.
                listener?.onMessageClick(message, position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            MessageType.INPUT_MESSAGE.value -> AvatarMessageViewHolder.create(parent)
            else -> ChatOutputViewHolder.Factory.create(parent)
        }
    }

    /**
     * The messages and the entries are each sorted by ChatMessage's own order, and the entries are
     * then appended. So every entry follows every message, whatever their relative order.
     */
    fun replaceMessages(_messages: List<ChatMessage>, _chatEntries: List<ChatMessage>?) {
        // Copies the input, so sorting never reorders the caller's list.
        this.messages = _messages.toMutableList()
        messages.sort()

        if (_chatEntries != null) {
            val entries = _chatEntries.toMutableList()
            entries.sort()

            messages.addAll(entries)
        }

        this.notifyDataSetChanged()
    }

    fun addMessage(message: ChatMessage) {
        this.messages.add(message)
        // Appended at the end without sorting, so only the new last row is announced as inserted.
        this.notifyItemInserted(messages.size - 1)
    }

    fun setListener(chatMessageListener: ChatMessageListener?) {
        this.listener = chatMessageListener
    }
}
