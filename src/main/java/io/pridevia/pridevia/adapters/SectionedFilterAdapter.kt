/*
 * Shows a list of strings in a RecyclerView, narrowed by a substring filter and indexed by first
 * letter. The constructor copies the input into originalItems and filteredItems. The filter always
 * searches originalItems; when it publishes, it replaces filteredItems, re-sorts the list and
 * extends sections before refreshing. Each row's click reports its position and text to the
 * optional listener.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class SectionedFilterAdapter(list: List<String>?, listener: OnItemClickListener?) : RecyclerView.Adapter<SectionedFilterAdapter.ViewHolder>(), Filterable,
    SectionIndexer {
    private val originalItems: MutableList<String>
    private var filteredItems: List<String>
    private val sections: MutableList<String>?
    private val listener: OnItemClickListener?

    init {
        // Throws on a null list; both copies start with the same items.
        originalItems = ArrayList(list!!)
        filteredItems = ArrayList(list)
        this.listener = listener
        sections = ArrayList()
        buildSections()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter's worker thread and reads only originalItems, so an earlier
             * filter never narrows a later search.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                // An empty constraint restores the full list, as a copy rather than the same
                // instance.
                val filtered: List<String> = if (constraint.isEmpty()) {
                    ArrayList(originalItems)
                } else {
                    // Both sides are lowercased, so "LO" matches "Hello".
                    findMatches(constraint.toString().lowercase(Locale.getDefault()))
                }
                val results = FilterResults()
                results.values = filtered
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // Runs on the main thread; the cast holds because performFiltering always stores
                // an ArrayList.
                filteredItems = results.values as List<String>
                buildSections()
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun getSectionForPosition(position: Int): Int {
        if (filteredItems.isEmpty()) {
            return 0
        }
        // Positions past the end are clamped to the last row, so position 9 in a 5-item list reads
        // index 4.
        val adjustedPosition = if (position < filteredItems.size) position else filteredItems.size - 1
        val item = filteredItems[adjustedPosition]
        // An empty item is looked up as "A", and indexOf gives -1 when a letter is missing from
        // sections.
        var firstLetter = if (!item.isNullOrEmpty()) item.substring(0, 1).uppercase(Locale.getDefault()) else "A"
        return sections!!.indexOf(firstLetter)
    }

    override fun getSections(): Array<Any> {
        // Returns a one-element array holding an empty string when sections is empty.
        return if (!sections.isNullOrEmpty()) sections.toTypedArray<Any>() else arrayOf<Any>("")
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = filteredItems[position]
        holder.bind(message)
        // The lambda captures the position at bind time.
        holder.itemView.setOnClickListener { listener?.onItemClick(position, message) }
    }

    private fun findMatches(query: String): List<String> {
        val matches: MutableList<String> = ArrayList()
        for (message in originalItems) {
            val sequence = message.lowercase(Locale.getDefault())
            if (sequence.contains(query)) {
                matches.add(message)
            }
        }
        return matches
    }

    /**
     * Sorts ignoring case with nulls first, then appends each first letter not yet present,
     * uppercased, in sorted order. For example, ["beta", "Alpha"] becomes ["Alpha", "beta"] and
     * adds "A" then "B".
     */
    fun buildSections() {
        // Sorts in place, so the list must be mutable.
        Collections.sort(filteredItems,NullsFirstComparator)
        for (item in filteredItems) {
            if (!item.isNullOrEmpty()) {
                val section = item.substring(0, 1).uppercase(Locale.getDefault())
                if (sections!!.indexOf(section) < 0) {
                    sections.add(section)
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: String?)
    }

    class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        private var textView: TextView? = null

        /**
         * The cast holds because create inflates simple_list_item_1, whose root is a TextView.
         */
        fun bind(text: String?) {
            textView = itemView as TextView
            textView!!.setText(text)
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(
                    android.R.layout.simple_list_item_1, parent, false
                )
                return ViewHolder(view)
            }
        }
    }
}
