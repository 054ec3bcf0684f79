/*
 * Inflates the incoming-message layout; on each bind it runs the base binding, loads the sender's
 * avatar into the avatar ImageView, and attaches a click listener that reports the sender id.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ViewChatInputMessageBinding
import io.pridevia.pridevia.model.ChatMessage
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

/**
 * View holder for a message which contains a user's avatar
 */
class AvatarMessageViewHolder private constructor(view: View) : MessageViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): AvatarMessageViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_chat_input_message, parent, false)
            val binding = ViewChatInputMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AvatarMessageViewHolder(view)
        }
    }

    private var avatarView: ImageView? = null

    override fun bind(chatMessage: ChatMessage, listener: ChatAdapter.ChatMessageListener?) {
        super.bind(chatMessage, listener)
        // The avatar view is looked up again on every bind, because a RecyclerView holder can be
        // rebound to a different message.
        avatarView = itemView.findViewById(R.id.avatarImageView)
        // Throws when the message has no sender.
        AvatarImageLoader.loadUserAvatar(chatMessage.sender!!, avatarView!!)
        avatarView!!.setOnClickListener(AvatarClickListener(listener, chatMessage))
    }
}
