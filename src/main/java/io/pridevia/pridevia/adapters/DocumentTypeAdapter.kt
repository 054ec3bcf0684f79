/*
 * Backs a RecyclerView of NamedEntity rows that can be searched by name and jumped through by
 * first letter. setContacts keeps a full copy and a visible copy of the input. The Filter narrows
 * the full list into the visible one. Both paths then sort the visible list and rebuild
 * sectionLetters before notifying the view. The SectionIndexer methods read that sorted list and
 * its letters, so they only line up after one of those two paths has run.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.model.NamedEntity
import io.pridevia.pridevia.adapter.DocumentTypeViewHolder
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class DocumentTypeAdapter : RecyclerView.Adapter<DocumentTypeViewHolder>(),
    Filterable, SectionIndexer {
    private var clickListener: DocumentTypeViewHolder.OnDocumentClickListener? =
        null
    /**
     * Holds the full set from setContacts. The filter reads it but never changes its contents.
     */
    private var allContacts: MutableList<NamedEntity?> =
        ArrayList()
    /**
     * The list that positions index into. It is sorted in place by sortAndIndexContacts.
     */
    private var visibleContacts: MutableList<NamedEntity?> =
        ArrayList()
    /**
     * Null until setContacts or a filter result arrives. After that it holds the distinct first
     * letters in the order they appear in the sorted visible list.
     */
    private var sectionLetters: MutableList<String?>? = null
    override fun getFilter(): Filter? {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val items: MutableList<NamedEntity?>?
                if (charSequence.isEmpty()) {
                    items = allContacts
                } else {
                    val filterPattern =
                        charSequence.toString().toLowerCase(Locale.getDefault())
                    items = filterContacts(filterPattern)
                }
                val filterResults = FilterResults()
                filterResults.values = items
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The cast is unchecked. performFiltering is the only producer of these results,
                // and it always stores a MutableList of NamedEntity.
                visibleContacts = (filterResults.values as MutableList<NamedEntity?>)!!
                // Clearing the letters before re-indexing keeps sections from an earlier query out
                // of the new result.
                if (sectionLetters != null) {
                    sectionLetters!!.clear()
                } else {
                    sectionLetters = ArrayList()
                }
                sortAndIndexContacts()
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): DocumentTypeViewHolder {
        return DocumentTypeViewHolder.create(viewGroup)
    }

    fun setContacts(namedEntities: MutableList<NamedEntity?>?) {
        // Throws on a null argument. Copying means the later in-place sort leaves the caller's
        // list untouched, and allContacts keeps the caller's order.
        visibleContacts = ArrayList(namedEntities!!)
        allContacts = ArrayList(namedEntities)
        sectionLetters = ArrayList()
        sortAndIndexContacts()
        notifyDataSetChanged()
    }

    fun setClickListener(listener: DocumentTypeViewHolder.OnDocumentClickListener?) {
        clickListener = listener
    }

    override fun onBindViewHolder(holder: DocumentTypeViewHolder, position: Int) {
        // Throws if the visible entry at this position is null. The listener is set again on every
        // bind because holders are reused.
        holder.bind(visibleContacts[position]!!,position)
        holder.setListener(clickListener)
    }

    override fun getItemCount(): Int {
        return visibleContacts!!.size
    }

    // Sorts by name and collects the distinct upper-case first letters as section titles.
    private fun sortAndIndexContacts() {
        // Collections.sort is stable, so names that compare equal ignoring case keep their earlier
        // relative order.
        Collections.sort(
            visibleContacts,
            { contact1, contact2 -> compareContacts(contact1, contact2) })

        for (contact in visibleContacts) {
            if (contact != null && contact.name != null && contact.name!!.length > 0) {
                val firstLetter =
                    contact.name!!.substring(0, 1).uppercase(Locale.getDefault())
                // The indexOf scan skips duplicates. Because the list is already sorted, letters
                // come out ascending: Alice, anna, bob gives [A, B].
                if (sectionLetters!!.indexOf(firstLetter) < 0) {
                    sectionLetters!!.add(firstLetter)
                }
            }
        }
    }

    private fun compareContacts(contact1: NamedEntity?, contact2: NamedEntity?): Int {
        // A null contact or null name compares lower than a named one; two such entries are equal.
        if (contact1 == null || contact1.name == null) {
            return if (contact2 == null || contact2.name == null) 0 else -1
        } else return if (contact2 == null || contact2.name == null) {
            1
        } else contact1.name!!.compareTo(contact2.name!!, ignoreCase = true)
    }

    private fun filterContacts(filterPattern: String): MutableList<NamedEntity?> {
        val items: MutableList<NamedEntity?> = ArrayList()
        for (contact in allContacts) {
            // filterPattern arrives lower-cased, so this is a case-insensitive substring match. A
            // null contact or name is skipped.
            val name = contact?.name?.lowercase(Locale.getDefault()) ?: continue
            if (name.contains(filterPattern)) {
                items.add(contact)
            }
        }
        return items
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        return 0
    }

    override fun getSectionForPosition(position: Int): Int {
        if (visibleContacts!!.isEmpty()) {
            return 0
        }

        // Out-of-range positions are clamped to the last row. For example, with 3 rows, position 5
        // is read as position 2.
        val contactPosition = if (position < visibleContacts!!.size) position else visibleContacts!!.size - 1

        val contact = visibleContacts!![contactPosition]
        val name = if (contact?.name != null) contact.name else ""

        val firstLetter = if (name != null && name.length > 0) name.substring(0, 1)
            .uppercase(Locale.getDefault()) else "A"

        // The index refers to the same sectionLetters list that getSections turns into an array.
        return sectionLetters!!.indexOf(firstLetter)
    }

    override fun getSections(): Array<Any?> {
        // With no letters yet, this returns a one-element array, so callers never receive an empty
        // section array.
        return if (sectionLetters != null && !sectionLetters!!.isEmpty()) sectionLetters!!.toTypedArray<Any?>() else arrayOf<Any?>("")
    }
}
