/*
 * Drives a loan-folder filter screen. It holds one status per loan, with parallel per-loan
 * archived, pending and registered flags, and offers the distinct sorted statuses as options whose
 * selected positions live in selectedFilters. Status choices are stored through
 * StatusFilterPreferences under one fixed key, while the three visibility toggles are stored
 * through AppPreferences. Each constructor must fill loanStatuses before restoreSelections, and
 * restoreSelections must run before renderView, because every option lookup asserts sortedStatuses
 * is set. A toggle change updates its preference, the result-count summary and the applied flag
 * together.
 */
package io.pridevia.pridevia.presentation.activities.filter

import android.os.Bundle
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.StatusFilterPreferences
import io.pridevia.pridevia.presentation.utils.AppFlags
import io.reactivex.Flowable
import java.util.Arrays

class LoanStatusFilterPresenter : SortAndFilterBasePresenter {

    /**
     * One entry per loan, and statuses may repeat. The three flag lists below are read by the same
     * index.
     */
    private var loanStatuses: MutableList<String>? = null
    /**
     * A flag list is null when not supplied, and countMatchingLoans then skips that check. An
     * index past the end of a list reads as false.
     */
    private var archivedFlags: MutableList<Boolean>? = null
    private var pendingFlags: MutableList<Boolean>? = null
    private var registeredFlags: MutableList<Boolean>? = null

    private var filterPrefs: StatusFilterPreferences
    private var filterSettings: AppPreferences? = null

    /**
     * Distinct statuses in natural string order. Positions in this list are the indices kept in
     * selectedFilters and used by applyFilter.
     */
    private var sortedStatuses: List<String>? = null

    /**
     * These defaults are overwritten from AppPreferences in renderView.
     */
    private var showArchived = true
    private var showPendingInvitations = true
    private var showRegisteredUsers = false

    constructor(
        view: FilterView,
        statuses: List<String>?,
        archived: List<Boolean>?,
        pending: List<Boolean>?,
        registered: List<Boolean>?,
        mode: Int
    ) : super(view, mode) {
        // Statuses must be non-null. Copying the lists keeps later changes to the caller's lists
        // out of this presenter.
        loanStatuses = ArrayList(statuses!!)
        archivedFlags = archived?.let { ArrayList(it) }
        pendingFlags = pending?.let { ArrayList(it) }
        registeredFlags = registered?.let { ArrayList(it) }

        filterPrefs = StatusFilterPreferences("KEY_LOAN_FOLDER_FILTERING")
        filterSettings = AppPreferences(view.context!!)

        restoreSelections()
        renderView()
    }

    constructor(view: FilterView?, savedState: Bundle) : super(view!!, savedState) {
        // This runs first because it refills loanStatuses and archivedFlags from the bundle. The
        // pending and registered flags are not saved in the bundle, so they stay null on this
        // path.
        restoreState(savedState)

        filterPrefs = StatusFilterPreferences("KEY_LOAN_FOLDER_FILTERING")
        filterSettings = AppPreferences(view!!.context!!)

        restoreSelections()
        renderView()
    }

    override fun getStatusOptions(): List<String> = sortedStatuses!!

    override fun getSection1Title(): String = view.context!!.getString(R.string.activity_statuses_filter_label_loan_status)

    /**
     * When archived loans are shown and the two AppFlags conditions hold, a fixed "see more" text
     * replaces the counted summary.
     */
    override fun getAmountText(): String = if (showArchived && !AppFlags.secondFlag && AppFlags.thirdFlag) {
        view.context!!.getString(R.string.activity_statuses_filter_bottom_see_more_loans)
    } else {
        view.context!!.getString(R.string.activity_statuses_filter_bottom_see_amount_loans, countMatchingLoans())
    }

    override fun loadSortOptions(): MutableList<String> {
        // Lenders get one sort list; every other mode gets the agent list.
        val res = if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) {
            R.array.activity_statuses_filter_sort_by_array
        } else {
            R.array.activity_statuses_filter_sort_by_array_for_rea
        }
        return Arrays.asList(*view.context!!.resources.getStringArray(res))
    }

    override fun getSortSectionTitle(): String = view.context!!.getString(R.string.activity_statuses_filter_label_sort_by)

    override fun getTitle(): String = view.context!!.getString(R.string.activity_statuses_filter_title)

    override fun renderView() {
        super.renderView()

        // The stored setting means hide, so it is inverted to get the show flag.
        showArchived = !filterSettings!!.isHideArchived()
        showPendingInvitations = filterSettings!!.getShowOnlyPendingInvitations()
        showRegisteredUsers = filterSettings!!.getShowOnlyRegistered()

        view.setSortLabel(view.context!!.getString(R.string.reset))

        // Row positions depend on the mode. Lender rows are archived 0, pending 1 and registered
        // 2. Agent rows leave out archived, so pending is 0 and registered is 1. onItemChecked and
        // applyModeSelection use the same mapping, and any other mode disables apply.
        when (AppConfig.getUserMode()) {
            AppConfig.UserMode.MODE_LENDER -> {
                view.setApplyEnabled(true)
                view.setHeader(view.context!!.getString(R.string.loan_visibility_settings))

                val options = ArrayList<String>()
                options.add(view.context!!.getString(R.string.show_archived_loans))
                options.add(view.context!!.getString(R.string.show_only_pending_invitations))
                options.add(view.context!!.getString(R.string.show_only_registered_users))
                view.setRoleNames(options)

                val selected = HashSet<Int>()
                if (showArchived) selected.add(0)
                if (showPendingInvitations) selected.add(1)
                if (showRegisteredUsers) selected.add(2)
                view.setRoleState(selected)
            }

            AppConfig.UserMode.MODE_REAL_ESTATE_AGENT -> {
                view.setApplyEnabled(true)
                view.setHeader(view.context!!.getString(R.string.loan_visibility_settings))

                val options = ArrayList<String>()
                options.add(view.context!!.getString(R.string.show_only_pending_invitations))
                options.add(view.context!!.getString(R.string.show_only_registered_users))
                view.setRoleNames(options)

                val selected = HashSet<Int>()
                if (showPendingInvitations) selected.add(0)
                if (showRegisteredUsers) selected.add(1)
                view.setRoleState(selected)
            }

            else -> view.setApplyEnabled(false)
        }

        view.setResultsSummary(getAmountText())
    }

    override fun refreshView() {
        // This resets everything: it selects every status, turns all three toggles off (storing
        // hide-archived as true), saves the statuses, and then pushes the toggle rows and count to
        // the view.
        setAllSelected(true)

        showArchived = false
        showPendingInvitations = false
        showRegisteredUsers = false

        filterSettings!!.setHideArchived(true)
        filterSettings!!.setShowOnlyPendingInvitations(showPendingInvitations)
        filterSettings!!.setShowOnlyRegistered(showRegisteredUsers)

        saveSelection()
        applyModeSelection()

        view.setResultsSummary(getAmountText())
        view.setSelectedRoles(selectedFilters)
    }

    override fun applyFilter(position: Int, selected: Boolean) {
        // This looks up the status by its position in the sorted options and stores only that one
        // status.
        filterPrefs.setStatuses(getStatusOptions()!![position], selected)
    }

    override fun onSortSelected(which: Int) {
        super.onSortSelected(which)
        // Stores the base class's selectedSortIndex after super has handled the choice.
        filterPrefs.setSortOrder(selectedSortIndex)
    }

    override fun onItemToggled(position: Int, selected: Boolean) {
        super.onItemToggled(position, selected)
        refreshDirtyState()
    }

    /**
     * The position is read with the mode-specific row mapping described in renderView. Each branch
     * changes the field and its preference together, so the count and the stored setting agree.
     */
    override fun onItemChecked(position: Int, isChecked: Boolean) {
        when (AppConfig.getUserMode()) {
            AppConfig.UserMode.MODE_LENDER -> {
                when (position) {
                    0 -> {
                        showArchived = isChecked
                        filterSettings!!.setHideArchived(!isChecked)
                        view.setResultsSummary(getAmountText())
                    }
                    1 -> {
                        showPendingInvitations = isChecked
                        filterSettings!!.setShowOnlyPendingInvitations(isChecked)
                        view.setResultsSummary(getAmountText())
                    }
                    2 -> {
                        showRegisteredUsers = isChecked
                        filterSettings!!.setShowOnlyRegistered(isChecked)
                        view.setResultsSummary(getAmountText())
                    }
                }
                refreshDirtyState()
            }

            AppConfig.UserMode.MODE_REAL_ESTATE_AGENT -> {
                when (position) {
                    0 -> {
                        showPendingInvitations = isChecked
                        filterSettings!!.setShowOnlyPendingInvitations(isChecked)
                        view.setResultsSummary(getAmountText())
                    }
                    1 -> {
                        showRegisteredUsers = isChecked
                        filterSettings!!.setShowOnlyRegistered(isChecked)
                        view.setResultsSummary(getAmountText())
                    }
                }
                refreshDirtyState()
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * Builds a ShortLoanInfo for each loan index and counts those whose status position is
     * selected and that pass all three visibility checks, blocking until the count is ready. For
     * example, with showPendingInvitations on and pendingFlags [true, false], only the first loan
     * can count.
     */
    fun countMatchingLoans(): Int {
        return Flowable.range(0, loanStatuses!!.size)
            .map { i: Int ->
                val arch = archivedFlags?.let { it.getOrElse(i){ false } } ?: false
                val pend = pendingFlags?.let { it.getOrElse(i){ false } } ?: false
                val reg  = registeredFlags?.let { it.getOrElse(i){ false } } ?: false
                ShortLoanInfo(loanStatuses!![i], arch, pend, reg)
            }
            .filter { loanInfo: ShortLoanInfo ->
                fun condBuilder(c: Boolean) = if (c) 1 else 0
                // The archived check applies only to lenders. In other modes, or when
                // archivedFlags is null or archived loans are shown, every loan passes it.
                val isArchivedVisible = condBuilder(
                    AppConfig.getUserMode() != AppConfig.UserMode.MODE_LENDER ||
                            archivedFlags == null || showArchived || !loanInfo.isArchived
                )
                val isPendingVisible = condBuilder(
                    pendingFlags == null || !showPendingInvitations || loanInfo.isPending
                )
                val isRegisteredVisible = condBuilder(
                    registeredFlags == null || !showRegisteredUsers || loanInfo.isRegistered
                )

                // indexOf maps a status back to its sorted position. A status missing from the
                // options gives -1.
                selectedFilters!!.contains(getStatusOptions()!!.indexOf(loanInfo.status)) &&
                        isArchivedVisible != 0 &&
                        isPendingVisible != 0 &&
                        isRegisteredVisible != 0
            }
            .count()
            .blockingGet()
            .toInt()
    }

    /**
     * Writes every option's state, so deselected statuses are stored as false rather than removed.
     */
    fun saveSelection() {
        for (i in 0 until getStatusOptions()!!.size) {
            filterPrefs.setStatuses(getStatusOptions()!![i], selectedFilters!!.contains(i))
        }
    }

    override fun getState(): Bundle {
        // Besides the base state, only the statuses and archived flags are saved, and the mode is
        // always written as LOAN_FOLDERS.
        return super.getState()!!.apply {
            putStringArrayList("EXTRA_LOAN_STATUSES_LIST", ArrayList(loanStatuses!!))
            putSerializable(
                "EXTRA_LOAN_ARCHIVED_LIST",
                archivedFlags?.toTypedArray()
            )
            putInt("EXTRA_MODE", FilterMode.LOAN_FOLDERS.value)
        }
    }

    override fun restoreState(bundle: Bundle?) {
        loanStatuses = bundle!!.getStringArrayList("EXTRA_LOAN_STATUSES_LIST")
        // When the bundle has no array, archivedFlags keeps its current value.
        val arr = bundle.getSerializable("EXTRA_LOAN_ARCHIVED_LIST") as Array<Boolean>?
        if (arr != null) {
            archivedFlags = ArrayList(arr.toList())
        }
        super.restoreState(bundle)
    }

    private fun restoreSelections() {
        selectedFilters = HashSet()
        // Removes duplicates and sorts, so the option positions stay stable for the same set of
        // statuses.
        val options = Flowable.fromIterable(loanStatuses).distinct().sorted().toList().blockingGet() as List<String>
        sortedStatuses = options

        // On the first start every status is selected and stored
        if (filterPrefs.isFirstStartFilterAfterLogin()) {
            setAllSelected(true)
            saveSelection()
            filterPrefs.setFirstStartFilterAfterLogin(false)
        } else {
            // On later starts, the stored keys are first aligned with the current options. The
            // selection is then rebuilt from the statuses stored as applied, each mapped to its
            // sorted position.
            reconcileStoredKeys()
            for (key in filterPrefs.getAppliedStatuses(true)) {
                selectedFilters!!.add(getStatusOptions()!!.indexOf(key))
            }
        }
    }

    // Stores newly appeared statuses as selected and deletes stored ones that no longer exist
    private fun reconcileStoredKeys() {
        // For example, with stored {A, B} and options [B, C], A is orphaned and removed, and C is
        // new and stored as selected.
        val stored = filterPrefs.getAppliedStatuses(false)
        val orphaned = HashSet<String>()
        for (key in stored) {
            if (!getStatusOptions()!!.contains(key)) orphaned.add(key)
        }
        val newOnes = HashSet<String>()
        for (opt in getStatusOptions()!!) {
            if (!stored.contains(opt)) newOnes.add(opt)
        }
        filterPrefs.updateStatuses(newOnes, true)
        filterPrefs.removeStatuses(orphaned)
    }

    private fun refreshDirtyState() {
        // The filter counts as applied when any status is deselected or either owner toggle is on.
        // For example, 4 of 5 statuses selected gives true. Archived visibility has no effect
        // here.
        filterPrefs.setFilterApplied(
            (getStatusOptions()!!.size != selectedFilters!!.size) ||
                    showRegisteredUsers || showPendingInvitations)
    }

    private fun setAllSelected(value: Boolean) {
        // True adds every missing position, and false clears the whole selection.
        if (value) {
            for (i in 0 until getStatusOptions()!!.size) {
                if (!selectedFilters!!.contains(i)) {
                    selectedFilters!!.add(i)
                }
            }
        } else {
            selectedFilters!!.clear()
        }
    }

    /**
     * Sets the same row checks as renderView, using the same positions for each mode, without
     * rebuilding the row labels.
     */
    private fun applyModeSelection() {
        when (AppConfig.getUserMode()) {
            AppConfig.UserMode.MODE_LENDER -> {
                val selected = HashSet<Int>()
                if (showArchived) selected.add(0)
                if (showPendingInvitations) selected.add(1)
                if (showRegisteredUsers) selected.add(2)
                view.setRoleState(selected)
            }
            AppConfig.UserMode.MODE_REAL_ESTATE_AGENT -> {
                val selected = HashSet<Int>()
                if (showPendingInvitations) selected.add(0)
                if (showRegisteredUsers) selected.add(1)
                view.setRoleState(selected)
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Holds one loan's status and flags so the filter step in countMatchingLoans can test them
     * together.
     */
    private inner class ShortLoanInfo(
        val status: String,
        val isArchived: Boolean,
        val isPending: Boolean,
        val isRegistered: Boolean
    )

    companion object {
        private val TAG = LoanStatusFilterPresenter::class.java.simpleName
    }
}
