/*
 * Backs a RecyclerView of Integration entries and supplies fast-scroll sections through
 * SectionIndexer. setItems copies and sorts the input by description, collects one upper-cased
 * initial per distinct first letter into sectionLetters, then refreshes the list.
 * getSectionForPosition maps a row back to an index in that list. DisplayMode only decides which
 * row layout onCreateViewHolder inflates, and setMode refreshes the list so rows are rebound.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapter.AccountViewHolder
import io.pridevia.pridevia.model.Integration
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class AccountListAdapter
    (private var mode: DisplayMode, private val onClickItemListener: AccountViewHolder.OnItemClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionIndexer {

    enum class DisplayMode(val value: Int) {
        SHORT(0),
        FULL(1)
    }

    private var items: MutableList<Integration> = mutableListOf() // list of actual items

    private var sectionLetters: MutableList<String>? = null // list of section names

    fun setMode(mode: DisplayMode) {
        this.mode = mode
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getSectionForPosition(position: Int): Int {
        // Before the first setItems, items is empty and sectionLetters is still null, so this
        // early return keeps the indexOf below from dereferencing null.
        if (items.isEmpty()) {
            return 0
        }
        // A position past the end is clamped to the last item, e.g. position 12 with 10 items
        // reads item 9.
        val actualPosition = if (position >= items!!.size) items!!.size - 1 else position
        val item = items!![actualPosition]
        val description = item.description
        val firstLetter = when {
            description == null || description.isEmpty() -> "A"
            else -> description.substring(0,1).toUpperCase(Locale.getDefault())
        }
        return sectionLetters!!.indexOf(firstLetter)
    }

    override fun getSections(): Array<out Any> {
        return if (sectionLetters.isNullOrEmpty()) arrayOf("") else sectionLetters!!.toTypedArray()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // Every section maps to position 0.
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderEx = holder as AccountViewHolder
        holderEx.bind(items[position], position)
        // The click listener is reattached on each bind, so a recycled holder carries this
        // adapter's listener whatever it held before.
        holderEx.setListener(onClickItemListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (mode) {
            DisplayMode.SHORT -> R.layout.view_los_accounts_simple_item
            DisplayMode.FULL -> R.layout.view_los_accounts_full_item
        }
        return AccountViewHolder.create(parent, layout)
    }

    fun setItems(items: List<Integration>?) {
        // The input is copied, so adding to or removing from the caller's list later does not
        // reach the adapter; a null argument throws.
        this.items = ArrayList(items!!)
        this.sectionLetters = ArrayList()

        // Sorting first makes sectionLetters come out in ascending order, one entry per distinct
        // initial. Items with a null or empty description still show and count under "A".
        Collections.sort(this.items, NameComparator)

        for (obj in this.items) {
            val description = obj.description
            if (description == null || description.isEmpty()) {
                if (!this.sectionLetters!!.contains("A")) this.sectionLetters!!.add("A")
                continue
            }

            val letter = description.substring(0,1).toUpperCase(Locale.getDefault())
            val indexOf = (this.sectionLetters as ArrayList<String>).indexOf(letter);
            if (indexOf < 0) {
                (this.sectionLetters as ArrayList<String>).add(letter)
            }
        }

        notifyDataSetChanged()
    }

    // Nulls and null descriptions sort first, and the comparison is case-sensitive: descriptions
    // Beta, null and alpha sort as null, Beta, alpha, and sectionLetters becomes [A, B].
    object NameComparator : Comparator<Integration?> {
        override fun compare(s1: Integration?, s2: Integration?): Int {
            return if (s1!= null && s1.description!= null) {
                if (s2 != null && s2.description != null) { s1.description!!.compareTo(s2.description!!) } else 1
            } else if (s2 != null && s2.description != null) -1 else 0
        }
    }
}
