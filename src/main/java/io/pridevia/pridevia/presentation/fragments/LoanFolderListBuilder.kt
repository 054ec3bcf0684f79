/*
 * Collects loans, filter flags, filter ids, a context and a sort order through setters that each
 * return the builder, so calls can be chained. buildList copies the held loans, runs filterLoans
 * when at least one flag is set, then sorts the copy in place by the chosen order. asFlowable
 * wraps buildList so that each subscription builds the list again from whatever the setters last
 * stored. The builder keeps mutable state and does no locking.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.Context
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.activities.filter.filterLoans
import io.pridevia.pridevia.adapters.LoanFolderAdapter.SortOrder
import java.util.Collections

class LoanFolderListBuilder {
    private val folders = mutableListOf<Loan>()
    private var context: Context? = null
    private var filterUnread: Boolean = false
    private var filterOverdue: Boolean = false
    private var filterActive : Boolean = false
    private var filterFavorite : Boolean = false
    private var sortOrder: SortOrder? = null
    private var filterIds: Set<String>? = null

    /**
     * Replaces the held loans; clear runs before the cast, so a null list throws after the old
     * loans are already gone.
     */
    fun setFolders(list: List<Loan?>?) = apply {
        folders.clear()
        folders.addAll(list as Collection<Loan>)
    }

    fun setFilterIds(ids: Set<String>?) = apply { filterIds = ids }
    fun setFilterUnread(unread: Boolean) = apply { filterUnread = unread }
    fun setFilterOverdue(overdue: Boolean) = apply { filterOverdue = overdue }
    fun setFilterActive(active: Boolean) = apply { filterActive = active }
    fun setFilterFavorite(favorite: Boolean) = apply { filterFavorite = favorite }
    fun setSortOrder(order: SortOrder?) = apply { sortOrder = order }
    fun setContext(ctx: Context?) = apply { context = ctx }

    fun buildList(): List<Loan> {
        // Working on a copy keeps sorting from reordering the held loans, so buildList can be
        // called again with other settings.
        var list: List<Loan> = ArrayList(folders)
        // filterOverdue only decides whether filtering runs and is not passed to filterLoans. Once
        // any flag is set, filterIds must be non-null or this throws.
        if (filterUnread || filterOverdue || filterActive || filterFavorite) {
            list = filterLoans(context, list, filterIds!!, filterActive, filterUnread, filterFavorite)
        }
        // Each sort reorders the list in place through Collections.sort; a null order keeps the
        // order that filtering produced.
        when (sortOrder) {
            null -> {}
            SortOrder.BY_LAST_NAME -> sortByLastName(list)
            SortOrder.BY_FIRST_NAME -> sortByFirstName(list)
            SortOrder.BY_LAST_ACTIVITY -> sortByLastActivity(list)
            SortOrder.BY_PRICE -> sortByPrice(list)
            else -> {}
        }
        return list
    }

    /**
     * The list is built on the subscribing thread when subscribed; a RuntimeException from
     * filtering or sorting, such as a null sum, reaches the subscriber through onError instead of
     * being thrown.
     */
    fun asFlowable(): Flowable<List<Loan>> = Flowable.create<List<Loan>>({ emitter ->
        try {
            emitter.onNext(buildList())
        } catch (e: RuntimeException) {
            emitter.onError(e)
        }
    }, BackpressureStrategy.LATEST)

    private fun sortByFirstName(list: List<Loan>) {
        Collections.sort(list, FirstNameComparator)
    }

    private fun sortByLastName(list: List<Loan>) {
        Collections.sort(list, LastNameComparator)
    }

    private fun sortByLastActivity(list: List<Loan>) {
        Collections.sort(list, LastActivityComparator)
    }

    private fun sortByPrice(list: List<Loan>) {
        Collections.sort(list, PriceComparator)
    }

    /**
     * Compares case-insensitively; a missing owner or first name counts as an empty string and so
     * sorts before any name.
     */
    private object FirstNameComparator : Comparator<Loan> {
        override fun compare(o1: Loan, o2: Loan): Int =
            o1.owner?.firstName.orEmpty().compareTo(o2.owner?.firstName.orEmpty(), true)
    }

    /**
     * Same rule as the first-name order, applied to last names.
     */
    private object LastNameComparator : Comparator<Loan> {
        override fun compare(o1: Loan, o2: Loan): Int =
            o1.owner?.lastName.orEmpty().compareTo(o2.owner?.lastName.orEmpty(), true)
    }

    // Most recent activity first
    private object LastActivityComparator : Comparator<Loan> {
        /**
         * The arguments are swapped, so a later date on loanFolder2 yields a positive result and
         * places loanFolder2 ahead.
         */
        override fun compare(loanFolder1: Loan, loanFolder2: Loan): Int =
            loanFolder2.getLastActivityDate().compareTo(loanFolder1.getLastActivityDate())
    }

    // Highest sum first
    private object PriceComparator : Comparator<Loan> {
        /**
         * Sums of 300 and 100 compare 100 with 300, giving a negative result, so 300 comes first.
         * A null sum throws.
         */
        override fun compare(o1: Loan, o2: Loan): Int = o2.sum!!.compareTo(o1.sum!!)
    }
}
