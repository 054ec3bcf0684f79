/*
 * Wraps one outgoing chat message row in a view holder, and the private constructor means
 * instances come only from create.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.pridevia.colonialinternacional.R

class ChatOutputViewHolder private constructor(view: View) :
    MessageViewHolder(view) {

    companion object Factory {
        fun create(parent: ViewGroup): ChatOutputViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself, while
            // passing parent still lets the layout's parameters apply.
            val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_chat_output_message,
                    parent,
                    false
            )
            return ChatOutputViewHolder(view)
        }
    }
}
