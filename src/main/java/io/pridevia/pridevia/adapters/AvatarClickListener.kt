/*
 * Reports the message's sender id to the chat listener when an avatar is tapped, and throws if
 * either is null.
 */
package io.pridevia.pridevia.adapters

import android.view.View
import io.pridevia.pridevia.model.ChatMessage

internal class AvatarClickListener(private val listener: ChatAdapter.ChatMessageListener?, private val message: ChatMessage) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener!!.onTextSelected(message.senderId!!)
    }
}
