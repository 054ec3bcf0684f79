/*
 * Turns a list of ActivityFeedItem into one flat RecyclerView list that mixes LocalDate day
 * headers with the messages. setMessages sorts the messages and inserts a header each time the
 * calendar day changes. getItemViewType then tells the two kinds apart by runtime class, and
 * onCreateViewHolder and onBindViewHolder pick the matching holder.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.model.ActivityFeedItem
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import java.util.ArrayList
import java.util.Collections

class MessageFeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds only LocalDate headers and ActivityFeedItem entries. Every other method depends on
     * checking their runtime type.
     */
    private val items: MutableList<Any> =
        ArrayList()

    // Sorts in reverse natural order and inserts a LocalDate header whenever the day changes.
    fun setMessages(messages: MutableList<ActivityFeedItem>) {
        var lastDate: LocalDate?
        items.clear()
        if (messages.size > 0) {
            // Sorts the caller's list in place, reversing ActivityFeedItem's own ordering.
            Collections.sort(messages, Collections.reverseOrder<ActivityFeedItem>())
            // Converting to the default zone first means day boundaries follow the device's time
            // zone, not the zone stored on the timestamp.
            lastDate = messages[0].timestamp?.withZone(DateTimeZone.getDefault())?.toLocalDate()
            // The first header is added before the loop. The first message then matches lastDate,
            // so no duplicate header appears. Two messages on one day followed by one on the
            // previous day produce [D, m, m, D-1, m].
            items.add(lastDate!!)
            for (message in messages) {
                // Throws if a message's timestamp is null, because thisDate is then null when it
                // is compared or added.
                var thisDate = message!!.timestamp?.withZone(DateTimeZone.getDefault())?.toLocalDate()
                if (thisDate != lastDate) {
                    items.add(thisDate!!)
                    lastDate = thisDate
                }
                items.add(message)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is LocalDate) {
            ViewType.HEADER.value
        } else if (items[position] is ActivityFeedItem) {
            ViewType.MESSAGE.value
        } else -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The binding branch is chosen by holder class rather than by view type. Each cast matches
        // what getItemViewType reported for that position.
        if (holder is HeaderViewHolder) {
            val date = items[position] as LocalDate
            holder.bindDate(date)
        } else if (holder is FeedMessageViewHolder) {
            val message = items[position] as ActivityFeedItem
            holder.bind(message)
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == ViewType.HEADER.value) {
            HeaderViewHolder.create(viewGroup)
        } else FeedMessageViewHolder.create(viewGroup)
    }

    private enum class ViewType(val value: Int) {
        HEADER(0), MESSAGE(1)
    }

    companion object
}
