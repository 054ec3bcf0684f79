/*
 * Shows surveys grouped under letter headers, with text search and fast-scroll sections. setItems
 * keeps two copies of the input: allItems stays as given for searching, while sourceItems is
 * sorted and flattened by rebuildSections into displayItems, a mix of header Strings and surveys
 * that drives item count, view types and binding. The Filter replaces sourceItems with the matches
 * and rebuilds. setItems must run before any filtering, because publishResults and rebuildSections
 * dereference sectionLetters.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.adapter.SectionHeaderViewHolder
import io.pridevia.pridevia.adapter.TextViewHolder
import io.pridevia.pridevia.data.models.survey.SurveyShortDescription
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * Adapter for [RecyclerView] that displays list of [SurveyShortDescription] items
 */
class SurveyListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionIndexer, Filterable {

    companion object {
        const val ITEM_TYPE_TEXT  = 0
        const val ITEM_TYPE_HEADER  = 1
        const val ITEM_TYPE_EMPTY = 2
    }

    private var sourceItems: List<SurveyShortDescription> = mutableListOf()
    private var sectionLetters: MutableList<String>? = null
    private var allItems: List<SurveyShortDescription> = mutableListOf() // store the original values

    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(survey: SurveyShortDescription)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android runs performFiltering on a worker thread and publishResults on the main
             * thread, so only publishResults touches the displayed state.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
               var filteredResults: List<SurveyShortDescription>?

                if (constraint.isEmpty()) {
                    // No query so display all items
                    filteredResults = ArrayList(allItems)
                } else {
                    // Search by query
                    filteredResults = searchByName(constraint.toString().toLowerCase(Locale.getDefault()))
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = filteredResults
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // Both branches above produce a fresh ArrayList, so rebuildSections can sort it
                // without reordering allItems.
                sourceItems = results.values as List<SurveyShortDescription>
                displayItems.clear()
                // rebuildSections adds a header only for letters not yet in sectionLetters, so
                // stale letters left here would suppress their headers.
                sectionLetters!!.clear()
                rebuildSections()
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = displayItems[position]
        if (item is String) {
            return ITEM_TYPE_HEADER
        }
        else if (item is SurveyShortDescription) {
            return ITEM_TYPE_TEXT
        }
        else {
            return ITEM_TYPE_EMPTY
        }
    }

    override fun getSectionForPosition(position: Int): Int {
        if (displayItems.isEmpty()) {
            return 0
        }
        // Positions past the end are clamped to the last display item. Empty or null titles count
        // as section "A".
        val actualPosition = if (position >= displayItems.size) displayItems.size - 1 else position
        val item = displayItems[actualPosition]
        // A header row holds its own upper-case letter, so it maps to the section it opens.
        val title = if (item is String) item else (item as SurveyShortDescription).title
        val firstLetter = when {
            title == null || title.isEmpty() -> "A"
            else -> title.substring(0,1).toUpperCase(Locale.getDefault())
        }
        return sectionLetters!!.indexOf(firstLetter)
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // Every section maps to position 0.
        return 0
    }

    override fun getSections(): Array<out Any> {
        return if (this.sectionLetters.isNullOrEmpty()) arrayOf("") else sectionLetters!!.toTypedArray()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionHeaderViewHolder) {
            holder.setTitle(displayItems[position] as String)
        }
        else if (holder is TextViewHolder) {
            val obj = displayItems[position] as SurveyShortDescription
            holder.bind(obj.title, position)
            // A new listener capturing this row's survey is attached on each bind, while listener
            // is read only at click time, so setting it after binding still takes effect.
            holder.setTextClickListener(object : TextViewHolder.OnTextClickListener {
                override fun onTextClick(position: Int) {
                    listener?.onItemClick(obj)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == ITEM_TYPE_TEXT) {
            holder = TextViewHolder.Factory.create(parent)
        }
        else {
            // Every view type other than text, headers included, gets a header holder.
            holder = SectionHeaderViewHolder.Factory.create(parent)
        }
        return holder
    }

    fun setItems(items: List<SurveyShortDescription>?) {
        this.sourceItems = ArrayList(items!!)
        // allItems is a separate copy, so sorting sourceItems never reorders the list that
        // searches run over.
        this.allItems = ArrayList(items)
        this.sectionLetters = ArrayList()
        rebuildSections()
        notifyDataSetChanged()
    }

    /**
     * Matches case-insensitively by substring against all items, not the current filtered set, so
     * each query starts from the full list; surveys with a null title never match.
     */
    private fun searchByName(query: String): MutableList<SurveyShortDescription>? {
        val filteredItems = ArrayList<SurveyShortDescription>()

        for (item in allItems) {
            val title = item.title?.toLowerCase(Locale.getDefault())
            if (title != null && title.contains(query)) {
                filteredItems.add(item)
            }
        }

        return filteredItems
    }

    /// List of items (section letters and surveys) for display
    private val displayItems: MutableList<Any?> = mutableListOf()

    private fun rebuildSections() {
        displayItems.clear()

        // Sort
        Collections.sort(sourceItems, Comparator<SurveyShortDescription> {
                p1, p2 -> compareSurveys(p1, p2)
        })

        // Set sections
        for (obj in sourceItems) {
            val title = obj.title
            // Surveys with a null or empty title get no row at all, though they stay in
            // sourceItems.
            if (title == null || title.isEmpty()) {
                continue
            }

            val letter = title.substring(0,1).toUpperCase(Locale.getDefault())
            // Because the sort ignores case, each letter's header is added once, just before its
            // first survey; e.g. titles beta, Alpha, empty, bravo yield A, Alpha, B, beta, bravo.
            if (sectionLetters!!.indexOf(letter) < 0) {
                sectionLetters!!.add(letter)
                displayItems.add(letter)
            }

            displayItems.add(obj)
        }
    }
    /**
     * A survey with a null title sorts before any titled one. When neither has a title, they
     * compare as equal.
     */
    private fun compareSurveys(p1: SurveyShortDescription?, p2: SurveyShortDescription?): Int {
        return if (p1!= null && p1.title!= null) {
            if (p2 != null && p2.title != null) { p1.title!!.compareTo(p2.title!!, ignoreCase = true) } else 1
        } else if (p2 != null && p2.title != null) -1 else 0
    }
}
