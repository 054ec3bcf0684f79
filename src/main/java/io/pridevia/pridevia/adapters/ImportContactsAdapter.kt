/*
 * Shows a searchable contact list with alphabetical sections in a RecyclerView. setContacts
 * replaces and sorts the master list, shows all of it, and rebuilds the section letters. The
 * filter builds a subset of the master list by matching name, email or phone, and publishResults
 * makes that subset the visible list and rebuilds the sections. Binding, counts and section
 * lookups all read the visible list. The master list is locked on itself whenever it is touched,
 * because Filter runs performFiltering on a worker thread.
 */
package io.pridevia.pridevia.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.model.ContactInfo
import io.pridevia.pridevia.adapter.ImportContactViewHolder
import java.util.Locale

class ImportContactsAdapter(context: Context?, onClickItemListener: OnContactClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, SectionIndexer {

    /**
     * Master list, sorted by name in setContacts; always read or written inside
     * synchronized(contacts).
     */
    private val contacts = mutableListOf<ContactInfo>()
    /**
     * Rows currently shown; it is refilled by setContacts and by publishResults.
     */
    private val filteredContacts = mutableListOf<ContactInfo>()
    /**
     * Distinct uppercased first letters of the visible names in list order; null until the first
     * rebuild.
     */
    private var sectionHeaders: MutableList<String>? = null

    private val listener = onClickItemListener

    init {
        // Stable ids are off, since a hash of each contact's note is not unique.
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImportContactViewHolder.Factory.create(parent, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImportContactViewHolder).bind(filteredContacts[position], position)
    }

    /**
     * Every row uses the USER type, so onCreateViewHolder needs no branching.
     */
    override fun getItemViewType(position: Int): Int {
        return ViewType.USER.value
    }

    override fun getItemCount(): Int {
        return filteredContacts.size
    }

    override fun getItemId(position: Int): Long {
        // A null note gives id 0.
        return (filteredContacts[position].note?.hashCode()?.toLong() ?: 0).toLong()
    }

    override fun getFilter(): Filter {
        return object: Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                var matches: MutableList<ContactInfo?> = ArrayList()

                // An empty query shows the whole master list, copied under the lock so it keeps
                // its sorted order.
                if (constraint.isEmpty()) {
                    synchronized(contacts) { matches.addAll(contacts) }
                } else {
                    // The query is lowercased once and matches lowercases each field, so "An"
                    // finds "ana" and "ANA".
                    val input = constraint.toString().lowercase(Locale.getDefault())
                    matches = filterContacts(input)
                }

                val results = FilterResults()
                results.values = matches
                results.count = matches.size

                return results
            }

            private fun filterContacts(query: String): MutableList<ContactInfo?> {
                val results: MutableList<ContactInfo?> = ArrayList()
                synchronized(contacts) {
                    for (contact in contacts) {
                        if (matches(contact, query)) {
                            results.add(contact)
                        }
                    }
                }
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                filteredContacts.clear()
                // A zero count leaves the visible list empty.
                if (results.count > 0 && results.values != null) {
                    filteredContacts.addAll(results.values as Collection<ContactInfo>)
                }
                // Sections are rebuilt before the change notice so the index already matches the
                // new rows.
                rebuildSections()
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the section index of the row's first letter. For example, with headers [A, B, M] and
     * the row "maria", this gives "M", which is index 2. It gives -1 if the letter is not a
     * header, such as the "A" fallback when no name starts with A.
     */
    override fun getSectionForPosition(position: Int): Int {
        if (filteredContacts.isEmpty()) return 0

        // Positions past the end are clamped to the last row.
        val index = if (position >= filteredContacts.size) filteredContacts.size - 1 else position
        val contactInfo = filteredContacts[index]
        val header: String? = contactInfo.displayName
        val firstCharacter: String = if (header != null && header.isNotEmpty()) {
            header.substring(0, 1).uppercase(Locale.getDefault())
        } else {
            "A"
        }

        // sectionHeaders is non-null here, since the visible list is only filled on paths that
        // also call rebuildSections.
        return sectionHeaders!!.indexOf(firstCharacter)
    }

    /**
     * Every section maps to position 0.
     */
    override fun getPositionForSection(position: Int): Int {
        return 0
    }

    override fun getSections(): Array<Any> {
        // With no headers, a single empty-string section is returned.
        return if (sectionHeaders != null && sectionHeaders!!.isNotEmpty()) {
            sectionHeaders!!.toTypedArray<Any>()
        } else arrayOf("")
    }

    fun setContacts(users: List<ContactInfo>?) {
        synchronized(contacts) {
        contacts.clear()
        contacts.addAll(users as Collection<ContactInfo>)
        sectionHeaders = ArrayList()
        // Contacts with a null name sort ahead of named ones, and the rest compare by lowercased
        // name, so "bob" comes before "Carl".
        contacts.sortWith(Comparator<ContactInfo?> { contact1, contact2 ->
            if (contact1 == null || contact1.displayName == null) {
                -1
            } else if (contact2 == null || contact2.displayName == null) {
                1
            } else {
                contact1.displayName.lowercase(Locale.getDefault())
                    .compareTo(contact2.displayName.lowercase(Locale.getDefault()))
            }
        })
        // The visible list is reset to every contact, so filter text typed earlier is not
        // reapplied.
        filteredContacts.clear()
        filteredContacts.addAll(contacts)
        }
        // Section rebuild and notification run outside the lock.
        rebuildSections()
        notifyDataSetChanged()
    }

    /**
     * Walks the visible list in order, so the headers follow the sort order. For example, "ana",
     * "Alan", "bo" gives [A, B]: empty names add nothing and repeated letters are skipped.
     */
    private fun rebuildSections() {
        if (sectionHeaders != null) {
            sectionHeaders!!.clear()
        } else {
            sectionHeaders = ArrayList()
        }
        for (contactInfo in filteredContacts) {
            val header = contactInfo.displayName
            if (header.isNotEmpty()) {
                val firstCharacter = header.substring(0, 1).uppercase(Locale.getDefault())
                if (sectionHeaders!!.indexOf(firstCharacter) < 0) {
                    sectionHeaders!!.add(firstCharacter)
                }
            }
        }
    }

    /**
     * The query arrives already lowercased, and each field is compared as a lowercase substring.
     */
    private fun matches(contact: ContactInfo, query: String): Boolean {
        if (contact.displayName.lowercase(Locale.getDefault()).contains(query)) {
            return true
        }

        // A preferred contact is matched only by its linked user's email or phone, so its own
        // emails and phones lists are never searched.
        if (contact.isPreferred) {
            val user = contact.user
            if (user != null && user.email != null && user.email!!.lowercase(Locale.getDefault()).contains(query)) {
                return true
            }
            return user != null && user.phone != null && user.phone!!.lowercase(Locale.getDefault()).contains(query)
        }

        // Other contacts are tried against every email, then every phone, and the first hit wins.
        if (contact.emails != null) {
            for (email in contact.emails!!) {
                if (email.lowercase(Locale.getDefault()).contains(query)) {
                    return true
                }
            }
        }
        if (contact.phones != null) {
            for (phone in contact.phones!!) {
                if (phone.lowercase(Locale.getDefault()).contains(query)) {
                    return true
                }
            }
        }
        return false
    }

    private enum class ViewType(val value: Int) {
        HEADER(0),
        USER(1);
    }

    /**
     * Passed to each view holder through create, which fires it for the tapped contact.
     */
    interface OnContactClickListener {
        fun onItemClick(contact: ContactInfo?, position: Int)
    }
}
