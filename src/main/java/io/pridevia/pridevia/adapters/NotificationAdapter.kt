/*
 * Shows notifications in a RecyclerView, with each one wrapped in a NotificationItem that carries
 * a selected flag. setItems replaces the list but carries over one earlier selection by id. View
 * holders get the adapter through create, so they can reach its selection methods, and clicks go
 * to the listener handed over at each bind.
 */
package io.pridevia.pridevia.adapters

import android.content.Context
import android.os.Handler
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.model.Notification
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.adapter.NotificationViewHolder
import org.joda.time.DateTime

/**
 * Change notifications, except removals, are posted to a Handler rather than fired inline, so
 * they run after the calling method has returned.
 */
class NotificationAdapter : RecyclerView.Adapter<NotificationViewHolder>() {

    private val items = ArrayList<NotificationItem>()
    private var listener: OnNotificationClickListener? = null
    /**
     * Built without a looper argument, so posted notices run on the looper of the thread that
     * creates the adapter.
     */
    private val handler = Handler()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder.Factory.create(parent, this)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Finds the first old selected item whose id is in the new list and keeps its new index. For
     * example, old [x selected, y] and new [z, x] give index 1, so x stays selected. Only one
     * selection is carried over.
     */
    fun setItems(items: List<Notification>) {
        // Remember which of the new items was selected before, if any
        var selectionIndex = -1
        for (notificationItem in this.items) {
            for ((i, newItem) in items.withIndex()) {
                if (notificationItem.item.id == newItem.id && notificationItem.selected) {
                    selectionIndex = i
                    break
                }
            }
            if (selectionIndex > -1) {
                break
            }
        }
        this.items.clear()
        this.items.addAll(items.map { NotificationItem(it) })
        if (selectionIndex > -1) {
            this.items[selectionIndex].selected = true
        }

        notifyItemsChanged()
    }

    /**
     * Deselects every other selected row and posts one change per row, while the row with itemId
     * keeps its flag.
     */
    fun clearSelectionExcept(itemId: String) {
        for ((i, item) in this.items.withIndex()) {
            val selected = item.selected
            val notification = item.item
            if (selected && notification.id != itemId) {
                item.selected = false
                notifyItemChangedAt(i)
            }
        }
    }

    /**
     * A full refresh is posted only if some row was actually deselected.
     */
    fun clearSelection() {
        var notify = false
        for (item in items) {
            if (item.selected) {
                item.selected = false
                notify = true
            }
        }
        if (notify) {
            notifyItemsChanged()
        }
    }

    fun setOnItemClickListener(listener: OnNotificationClickListener) {
        this.listener = listener
    }

    /**
     * An unknown id is ignored, and the removal is reported inline rather than posted.
     */
    fun removeItem(itemId: String) {
        val position = indexOfItem(itemId)
        if (position == -1) {
            return
        }
        this.items.removeAt(position)
        notifyItemRemoved(position)
    }

    private fun indexOfItem(itemId: String): Int {
        for ((i, notificationItem) in this.items.withIndex()) {
            if (notificationItem.item.id == itemId) {
                return i
            }
        }
        return -1
    }

    private fun notifyItemsChanged() {
        handler.post { this.notifyDataSetChanged() }
    }

    private fun notifyItemChangedAt(position: Int) {
        handler.post { this.notifyItemChanged(position) }
    }

    private fun notifyItemRemovedAt(position: Int) {
        handler.post { this.notifyItemRemoved(position) }
    }

    /**
     * The wrapped notification can only be set through the constructor, while selected stays
     * writable from outside.
     */
    class NotificationItem(item: Notification) {

        var item: Notification = item
            private set

        var selected = false

        companion object TimeFormatter {

            /**
             * A null time gives an empty string, and a non-null time requires a non-null context.
             */
            fun formatTime(context: Context?, time: DateTime?): String {
                return if (time == null) {
                    ""
                } else DateFormats.instance.formatRelativeDateTime(context!!, time)

            }
        }
    }

    /**
     * Click and long-click callbacks, each receiving the notification of the row.
     */
    interface OnNotificationClickListener {
        fun onNotificationClick(notification: Notification?)

        fun onNotificationLongClick(notification: Notification?)
    }
}
