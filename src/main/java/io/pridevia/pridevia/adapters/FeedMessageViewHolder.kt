/*
 * Shows one activity feed item as a row: an icon resolved from the item's action key, the item's
 * text and its formatted time. All three are set through the view binding built in create.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.binding.ViewFeedMessageBinding
import io.pridevia.pridevia.model.ActivityFeedItem
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.DrawableResolver

class FeedMessageViewHolder private constructor(private val binding: ViewFeedMessageBinding) : RecyclerView.ViewHolder(binding.rootView) {

    companion object {
        fun create(parent: ViewGroup): FeedMessageViewHolder {
            // Inflates without a parent view, and RecyclerView attaches the row later.
            val binding = ViewFeedMessageBinding.inflate(LayoutInflater.from(parent.context))
            return FeedMessageViewHolder(binding)
        }
    }

    fun bind(message: ActivityFeedItem) {

        // The icon depends only on actionKey and the row's context.
        val drawable = DrawableResolver.loadDrawable(itemView.context,message.actionKey)
        binding.iconImageView.setImageDrawable(drawable)

        binding.messageTextView.text = message.text
        // Only the time of day is formatted here, through the shared DateFormats instance.
        binding.timeTextView.text = DateFormats.instance.formatTime(message.timestamp)
    }

    }
