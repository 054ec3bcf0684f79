/*
 * Shows contacts in a RecyclerView as up to three sections, each led by a header row, and tracks
 * which contacts are checked. setContacts stores the current user id and selection mode and
 * preselects the current user. It then runs groupContacts, which buckets users by computeSection,
 * sorts each bucket by first name, puts a header from sectionTitles in front and orders the
 * buckets by rank. The result replaces elements on the main thread. onBindViewHolder reads
 * elements and selectedIds, and checkbox taps change selectedIds and are passed on to the
 * ContactSelectionListener.
 */
package io.pridevia.pridevia.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.ui.item.ListItem
import io.pridevia.pridevia.ui.item.SectionItem
import io.pridevia.pridevia.ui.item.UserItem
import io.pridevia.pridevia.adapter.ContactViewHolder
import io.pridevia.pridevia.adapter.HeaderViewHolder
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.HashSet

/**
 * The context is used only to load the section titles; the listener may be null, and taps are then
 * only recorded in selectedIds.
 */
class ContactsAdapter(context: Context, private var listener: ContactSelectionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TAG: String = ContactsAdapter::class.java.simpleName
    }

    /**
     * Rows in display order: a SectionItem followed by its UserItems, section after section.
     */
    private val elements: MutableList<ListItem> = ArrayList()

    /**
     * Set by setContacts; computeSection puts the contact with this id in section 1.
     */
    private var currentUserId : String? = null

    /**
     * Maps ranks 1 to 3 to header text, filled once in init; buildElements relies on every rank
     * being present.
     */
    private val sectionTitles = HashMap<Int, String>()

    /**
     * Ids of checked contacts, which may hold null when setContacts gets a null current user id.
     * setContacts does not clear it, so selections carry over between calls unless singleSelection
     * drops them.
     */
    private val selectedIds: MutableSet<String?> = HashSet()

    /**
     * When true, checking a contact unchecks all others.
     */
    private var singleSelection: Boolean = false

    init {
        loadSectionTitles(context)
    }

    /**
     * Values returned by getItemViewType and read back in onCreateViewHolder.
     */
    private enum class ViewType constructor(val value : Int){
        HEADER(0), USER(1)
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun getItemViewType(position: Int): Int {
        // Rows of any other ListItem type get -1, which onCreateViewHolder turns into a contact
        // holder.
        return when(elements[position]) {
            is SectionItem -> ViewType.HEADER.value
            is UserItem -> ViewType.USER.value
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContactViewHolder -> {
                val userItem = elements[position] as UserItem
                val contact = userItem.user
                holder.bind(contact, selectedIds.contains(contact.userId), position)
                // A new listener is set on every bind; the holder passes back its contact and
                // position on each tap.
                holder.setContactCheckedListener(object: ContactViewHolder.OnContactCheckedListener {
                    override fun onContactChecked(contact: User?, checked: Boolean, position: Int) {

                        val currentlyChecked = selectedIds.contains(contact!!.userId)

                        if (currentlyChecked) {
                            selectedIds.remove(contact.userId)
                        } else {
                            // Example: singleSelection on and selectedIds {"a"}; checking "b"
                            // leaves {"b"}, and the full refresh redraws row "a" unchecked.
                            if (singleSelection) {
                                selectedIds.clear()
                            }
                            selectedIds.add(contact.userId)
                            notifyDataSetChanged()
                        }

                        // The listener gets the new state, the opposite of what was stored before
                        // the tap.
                        listener?.onContactToggled(contact, !currentlyChecked, position)
                    }
                })
            }
            is HeaderViewHolder -> {
                val headerItem = elements[position] as SectionItem
                holder.bind(headerItem.title)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type but HEADER, including -1, gets a contact holder.
        return if (viewType == ViewType.HEADER.value) {
            HeaderViewHolder.Factory.create(parent)
        } else {
            ContactViewHolder.Factory.create(parent)
        }
    }

    // Groups the contacts by section, sorts each section by first name and puts its header in front of it.
    private fun groupContacts(contacts: List<User>): io.reactivex.Single<List<ListItem>> {
        return io.reactivex.Flowable.fromIterable(contacts)
                .map(ContactElementMapper)
                .toList()
                .map(object : io.reactivex.functions.Function<List<UserItem>, List<ListItem>> {
                    override fun apply(contactsAdapterContactElements: List<UserItem>): List<ListItem> {
                        val elementMap = HashMap<Int, MutableList<UserItem>>()
                        for (element in contactsAdapterContactElements) {
                            // Items without a user are dropped and never shown.
                            if (element.user != null) {
                                // Example: with currentUserId "u1", contact "u1" goes to bucket 1,
                                // any other borrower to bucket 2 and everyone else to bucket 3. A
                                // bucket is only created when a contact lands in it, so empty
                                // sections get no header.
                                val rank = computeSection(element.user)

                                var currentList = elementMap[rank]
                                if (currentList == null) {
                                    currentList = ArrayList()
                                    elementMap[rank] = currentList
                                }
                                currentList.add(element)
                            }
                        }

                        // Each bucket is name-sorted, turned into a header plus its rows and
                        // ordered by rank, then flattened back into one list so that section 1
                        // comes first.
                        return io.reactivex.Flowable.fromIterable(elementMap.values)
                                .map(ListSorter)

                                .map(object: io.reactivex.functions.Function<MutableList<UserItem>, List<ListItem>>{
                                    override fun apply(list: MutableList<UserItem>): List<ListItem> {
                                        return buildElements(list)
                                    }
                                })

                                .toSortedList(Comparator<List<ListItem>> { o1: List<ListItem>, o2: List<ListItem> -> compareSections(o1, o2) })
                                .flatMapPublisher(ListToObservable)
                                .flatMap(ElementListToObservable)
                                .toList()
                                .blockingGet()

                    }
                })
    }

    /**
     * Gives a built section's rank from its first UserItem that has a user, skipping the header
     * row; it falls back to 3 when there is none.
     */
    private fun sectionRank(list: List<ListItem>): Int {
        list.forEach {
            if (it is UserItem) {
                it.user?.let {
                    return computeSection(it)
                }
            }
        }

        return 3
    }

    // 1: the current user, 2: borrowers, 3: everyone else
    private fun computeSection(contact: User?): Int {
        if (contact != null) {
            // A null userId never matches, even when currentUserId is null as well.
            if (contact.userId != null && contact.userId == currentUserId) {
                return 1
            } else if (contact.role == User.UserRole.BORROWER) {
                return 2
            }
        }
        return 3
    }

    /**
     * currentUserId must be stored before grouping starts, because computeSection reads it.
     */
    fun setContacts(contacts : List<User>, currentUserId : String?, singleSelection : Boolean) {
        this.singleSelection = singleSelection
        this.currentUserId = currentUserId

        elements.clear()

        // The current user starts checked; in single selection this replaces any earlier pick.
        if (!selectedIds.contains(currentUserId)) {
            if (singleSelection) {
                selectedIds.clear()
            }
            selectedIds.add(currentUserId)
        }

        groupContacts(contacts)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<List<ListItem>> { contactsAdapterElements ->
                    com.elvishew.xlog.XLog.tag(TAG).d("contactsAdapterElements " + contactsAdapterElements.size)
                    elements.clear()
                    elements.addAll(contactsAdapterElements)
                    notifyDataSetChanged()
                }, ErrorLogger)

        // Refreshes at once so the cleared list shows. The grouped rows replace whatever the list
        // holds then and are refreshed again when they arrive.
        notifyDataSetChanged()
    }

    /**
     * Called on every tap on a contact checkbox with the new checked state and the row position.
     */
    interface ContactSelectionListener {
        fun onContactToggled(contact : User?, checked : Boolean, position : Int)
    }

    private fun compareSections(o1: List<ListItem>, o2: List<ListItem>): Int {
        // Ranks run from 1 to 3, so the difference stays between -2 and 2 and sorts sections in
        // ascending order.
        return sectionRank(o1) - sectionRank(o2)
    }

    private fun buildElements(list: MutableList<UserItem>?): List<ListItem> {
        val elements = ArrayList<ListItem>()

        if (list != null && !list.isEmpty()) {
            // All items in one bucket share a section, so the first one decides the header.
            val element = list[0]
            // add user type header
            if (element.user != null) {
                val userType = computeSection(element.user)
                // The !! holds because init filled titles for ranks 1, 2 and 3.
                elements.add(SectionItem(sectionTitles[userType]!!))
            }
            elements.addAll(list)
        }

        return elements
    }

    /**
     * Logs failures of the grouping chain; the list then stays as setContacts left it, which is
     * empty.
     */
    object ErrorLogger : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(throwable : Throwable) : Unit {
            com.elvishew.xlog.XLog.tag(TAG).e("Error processing contacts", throwable)
        }
    }

    private fun loadSectionTitles(context: Context) {
        sectionTitles.clear()
        // The keys match the ranks returned by computeSection.
        sectionTitles[1] = sectionTitle(context, 1)
        sectionTitles[2] = sectionTitle(context, 2)
        sectionTitles[3] = sectionTitle(context, 3)
    }

    private fun sectionTitle(context: Context, i: Int): String {
        return when (i) {
            1 -> context.getString(R.string.main_borrower)
            2 -> context.getString(R.string.coborrowers)
            else -> context.getString(R.string.other_team_members)
        }
    }

    object ContactElementMapper : io.reactivex.functions.Function<User, UserItem> {
        override fun apply(contact: User): UserItem {
            return UserItem(contact)
        }
    }

    object ContactElementNameComparator : Comparator<UserItem> {
        override fun compare(contactsAdapterContactElement: UserItem, contactsAdapterContactElement2: UserItem): Int {
            // A missing first name counts as "". String.compareTo is case-sensitive: "Zed" sorts
            // before "alice".
            return contactsAdapterContactElement.user.firstName.orEmpty().compareTo(contactsAdapterContactElement2.user.firstName.orEmpty())
        }
    }

    /**
     * Sorts one bucket with ContactElementNameComparator; blockingGet returns at once because the
     * source is an in-memory list.
     */
    object ListSorter : io.reactivex.functions.Function<MutableList<UserItem>, MutableList<UserItem>> {
        override fun apply(list: MutableList<UserItem>): MutableList<UserItem> {
            return io.reactivex.Flowable.fromIterable(list).toSortedList(ContactElementNameComparator).blockingGet()
        }
    }

    /**
     * Turns the sorted list of sections into a stream of sections, which ElementListToObservable
     * then flattens into single rows.
     */
    object ListToObservable : io.reactivex.functions.Function<List<List<ListItem>>, io.reactivex.Flowable<List<ListItem>>> {
        override fun apply(lists: List<List<ListItem>>): io.reactivex.Flowable<List<ListItem>> {
            return io.reactivex.Flowable.fromIterable(lists)
        }
    }

    object ElementListToObservable : io.reactivex.functions.Function<List<ListItem>, io.reactivex.Flowable<ListItem>> {
        override fun apply(elements: List<ListItem>): io.reactivex.Flowable<ListItem> {
            return io.reactivex.Flowable.fromIterable(elements)
        }
    }
}
