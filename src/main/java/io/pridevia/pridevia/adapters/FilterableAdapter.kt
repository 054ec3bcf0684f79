/*
 * Keeps a full item list and a shown list that a Filter narrows from search text, and shows the
 * shown list as rows. setItems copies the new items and shows all of them. The filter's background
 * step keeps the items that matchesFilter accepts, and its publish step swaps the shown list and
 * redraws. Matching passes through matchesFilter, matches, getFilterText and getLabel, so a
 * subclass can override any link of that chain.
 */
package io.pridevia.pridevia.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * List of items that a search text filters. A subclass makes the rows; by default an item
 * matches when its label contains the text, ignoring case, and an empty text shows every item.
 * A tap on a row reports its position in the shown list and its item.
 */
abstract class FilterableAdapter<T> : RecyclerView.Adapter<FilterableAdapter.BaseItemViewHolder<*>>(), Filterable {

    /**
     * Filtering always starts from this full list, and setItems replaces it.
     */
    private var items: List<T> = ArrayList()
    /**
     * Rows are drawn from this list, which is the same list as items until a filter result is
     * published.
     */
    private var shownItems: List<T> = ArrayList()
    private var onItemClickListener: OnItemClickListener<T>? = null

    protected abstract fun createViewHolder(parent: ViewGroup): BaseItemViewHolder<*>

    open fun getLabel(item: T): String {
        return item.toString()
    }

    protected open fun getFilterText(item: T): String {
        return getLabel(item)
    }

    open fun matches(item: T, filter: String): Boolean {
        // Both sides are lowercased in the default locale, so "Apple Pie" matches "pie".
        return getFilterText(item).lowercase(Locale.getDefault()).contains(filter.lowercase(Locale.getDefault()))
    }

    protected open fun matchesFilter(item: T, s: String): Boolean {
        return matches(item, s)
    }

    fun setItems(items: List<T>?) {
        // A null list becomes empty, so getItemCount returns 0.
        this.items = ArrayList(items ?: emptyList())
        shownItems = this.items
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return shownItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<*> {
        return createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder<*>, position: Int) {
        val item = shownItems[position]
        // The cast relies on createViewHolder returning a holder for T.
        @Suppress("UNCHECKED_CAST")
        (holder as BaseItemViewHolder<T>).bind(item, position)
        // The listener is read at tap time, so a later setOnItemClickListener also applies to rows
        // already bound. The position and item are the ones from this bind.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(position, item) }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val text = constraint?.toString() ?: ""
                // Empty text gives back the full list itself rather than a filtered copy.
                val matched = if (text.isEmpty()) items else items.filter { matchesFilter(it, text) }
                val results = FilterResults()
                results.values = matched
                results.count = matched.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                @Suppress("UNCHECKED_CAST")
                shownItems = results.values as List<T>
                notifyDataSetChanged()
            }
        }
    }

    fun interface OnItemClickListener<T> {
        fun onItemClick(index: Int, choice: T)
    }

    /**
     * A row that shows one item.
     */
    abstract class BaseItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T?, position: Int)
    }
}
