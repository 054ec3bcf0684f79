/*
 * Renders one notification row and keeps a per-row selected flag that hides its foreground and
 * changes what taps do. bind stores the adapter's item and wires the clicks. toggleItemState flips
 * that flag and asks the shared adapter to redraw the row, which runs bind again with the new
 * state. setTranslation and isItemHidden serve code that moves the row sideways.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.NotificationAdapter
import io.pridevia.pridevia.adapters.NotificationAdapter.NotificationItem
import io.pridevia.pridevia.adapters.NotificationAdapter.OnNotificationClickListener
import io.pridevia.pridevia.binding.NotificationItemBinding
import io.pridevia.pridevia.model.Notification
import io.pridevia.pridevia.model.Notification.NotificationType

class NotificationViewHolder private constructor(
	private val binding: NotificationItemBinding,
	private val adapter: NotificationAdapter
) : RecyclerView.ViewHolder(binding.rootView) {
	private var item: NotificationItem? = null

	private fun getIconResourceId(notification: Notification): Int {
		return when (notification.type) {
			NotificationType.REGULAR,
			NotificationType.USER_INTERACTION,
			NotificationType.INVALID_CREDENTIALS -> R.drawable.act_edit
			else -> R.drawable.notification_folder_alert
		}
	}

	fun bind(item: NotificationItem, listener: OnNotificationClickListener?) {
		this.item = item
		val notification = item.item
		itemView.tag = notification.id
		itemView.setOnClickListener {
			// While the item is selected, tapping the row does nothing, and only the ok text
			// reacts.
			if (listener != null && !item.selected) {
				listener.onNotificationClick(notification)
			}
		}
		binding.descriptionText.text = notification.title
		binding.dateTimeText.text =
			NotificationItem.formatTime(itemView.context, notification.createdDate)
		binding.okText.setOnClickListener {
			if (listener != null) {
				// On a selected item the ok text raises the long-click callback instead of the
				// normal click.
				if (item.selected) {
					listener.onNotificationLongClick(notification)
				} else {
					listener.onNotificationClick(notification)
				}
			}
		}
		binding.foregroundLayout.visibility = if (item.selected) View.INVISIBLE else View.VISIBLE
		val iconName = notification.icon
		if (iconName != null) {
			Glide.with(itemView.context).load(iconName).into(binding.typeImage)
		} else {
			// Clearing stops an earlier Glide load for a recycled row from replacing the fallback
			// icon.
			Glide.with(itemView.context).clear(binding.typeImage)
			binding.typeImage.setImageResource(getIconResourceId(notification))
		}
		// A recycled holder may still be shifted from an earlier move, so each bind puts it back
		// in place.
		itemView.translationX = 0f
	}

	val isItemHidden: Boolean
		get() = item!!.selected

	fun toggleItemState() {
		itemView.translationX = 0f
		item!!.selected = !item!!.selected
		adapter.notifyItemChanged(adapterPosition)
	}

	fun setTranslation(translation: Float) {
		// Drops the fraction, so 12.7 becomes 12.0 pixels.
		itemView.translationX = translation.toInt().toFloat()
	}

	companion object Factory {
		fun create(parent: ViewGroup, adapter: NotificationAdapter): NotificationViewHolder {
			val binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.context))
			return NotificationViewHolder(binding, adapter)
		}
	}

}
