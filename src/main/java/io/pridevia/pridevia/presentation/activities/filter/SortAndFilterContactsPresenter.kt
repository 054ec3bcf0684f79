/*
 * Drives the contacts filter screen, which lets the user sort contacts and pick which user roles
 * to show. The selection is kept as a set of indices into the list of role values, and each change
 * is written to StatusFilterPreferences under a contacts key. Both constructors build that
 * selection from storage and then render the screen. The count of matching contacts comes from the
 * role list given by the caller, and getState and restoreState carry that list across recreation.
 */
package io.pridevia.pridevia.presentation.activities.filter

import android.os.Bundle
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.config.StatusFilterPreferences
import io.pridevia.pridevia.domain.entities.user.User
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.functions.Predicate

internal class SortAndFilterContactsPresenter : SortAndFilterBasePresenter {

    companion object {
        private val TAG = SortAndFilterContactsPresenter::class.java.simpleName
    }

    /**
     * Value of every User.UserRole in enum order; position i here is index i in selectedFilters
     * and in the option labels.
     */
    private var roleValues: List<Int>? = null
    private var filterStore: StatusFilterPreferences
    /**
     * One role value per contact, duplicates included, used only for counting results.
     */
    private var contactRoles: MutableList<Int>? = null

    /**
     * Usual constructor
     * @param view
     * @param contactRoles
     * @param selectedSortIndex
     */
    constructor(
        view: FilterView?,
        contactRoles: MutableList<Int>?,
        selectedSortIndex: Int
    ) : super(view!!, selectedSortIndex) {
        // Copies the caller's list so later changes to it don't alter the counts; a null list
        // throws here.
        this.contactRoles = mutableListOf<Int>().apply { addAll(contactRoles!!) }
        this.filterStore = StatusFilterPreferences("KEY_CONTACTS_FILTERING")
        initSelection()
        renderView()
    }

    /**
     * Use this constructor when you need to restore previous state
     * @param view
     * @param state
     */
    constructor(
        view: FilterView?,
        state: Bundle
    ) : super(view!!, state) {
        // Runs before filterStore is assigned, so the roles list comes only from the Bundle
        // written by getState.
        restoreState(state)
        filterStore = StatusFilterPreferences("KEY_CONTACTS_FILTERING")
        initSelection()
        renderView()
    }

    private fun initSelection() {
        selectedFilters = HashSet()
        // Builds the role value list synchronously; it must exist before any index-based selection
        // below.
        roleValues = Flowable.fromIterable<User.UserRole>(User.UserRole.values().toList())
            .map(User.UserRole::value)
            .toList()
            .blockingGet()

        // On the first open after login every role is selected and saved, and then the flag is
        // cleared so later opens read storage instead.
        if (filterStore.isFirstStartFilterAfterLogin()) {
            setAllSelected(true)
            saveSelection()
            filterStore.setFirstStartFilterAfterLogin(false)
        } else {
            syncSelectionWithStorage()
            // Each stored value is turned back into its index in roleValues.
            filterStore.getAppliedStatuses(true)
                .forEach { value -> selectedFilters!!.add(roleValues!!.indexOf(value.toInt())) }
        }
    }

    /**
     * Removes stored statuses that are no longer roles and stores missing roles as selected.
     */
    private fun syncSelectionWithStorage() {
        // Example: with roles 1,2,3 and stored "2","5", "5" is removed and "1","3" are stored as
        // selected. A non-numeric stored status makes parseInt throw.
        val statusesStorage = filterStore!!.getAppliedStatuses(false)
        val handledStatuses = HashSet<String>()
        for (status in statusesStorage) {
            if (!roleValues!!.contains(Integer.parseInt(status))) {
                handledStatuses.add(status)
            }
        }
        val missingStatuses = HashSet<String>()
        for (statusSaved in roleValues!!) {
            if (!statusesStorage.contains(statusSaved.toString())) {
                missingStatuses.add(statusSaved.toString())
            }
        }
        filterStore!!.updateStatuses(missingStatuses, true)
        filterStore!!.removeStatuses(handledStatuses)
    }

    override fun getStatusOptions(): List<String> {
        val result = ArrayList<String>()
        // Labels follow roleValues order, so list position matches the selection index.
        for (roleValue in roleValues!!) {
            result.add(User.UserRole.fromValue(roleValue).getRoleString(view.context!!))
        }

        return result
    }


    override fun getSection1Title(): String {
        return view.context!!.getString(R.string.role)
    }

    override fun getAmountText(): String {
        val amount = getResultsCount()
        // The count selects the plural form and is also formatted into the text.
        return view.context!!.resources.getQuantityString(R.plurals.see_n_contacts, amount, amount)
    }

    override fun loadSortOptions(): List<String> {
        return view.context!!.resources
            .getStringArray(R.array.contacts_sort_by_array)
            .toList()
    }

    override fun getSortSectionTitle(): String {
        return view.context!!.getString(R.string.activity_statuses_filter_label_sort_by)
    }

    override fun getTitle(): String {
        return view.context!!.getString(R.string.activity_statuses_filter_title)
    }

    override fun applyFilter(position: Int, isSelected: Boolean) {
        // Position is a selection index and is stored under its role value as text.
        filterStore.setStatuses(roleValues!!.get(position).toString(), isSelected)
    }

    /**
     * Example: contacts [2,2,3], roles [1,2,3], selection {1} gives 2, since each contact with
     * role 2 counts.
     */
    fun getResultsCount(): Int {
        return Flowable.fromIterable<Int>(contactRoles)
            .filter(object : Predicate<Int> {
                override fun test(role: Int): Boolean {
                    return selectedFilters!!.contains(roleValues!!.indexOf(role))
                }
            })
            .count()
            .blockingGet().toInt()
    }

    fun saveSelection() {
        for (i in roleValues!!.indices) {
            // Writes every role, so roles that are not selected are stored as false.
            filterStore.setStatuses(roleValues!![i].toString(), selectedFilters!!.contains(i))
        }
    }

    override fun getState(): Bundle {
        val state = super.getState()!!
        state.putIntegerArrayList("EXTRA_CONTACT_ROLES_LIST", ArrayList<Int>(contactRoles!!))
        // Records the mode so that restoring code can tell this state belongs to the contacts
        // filter.
        state.putInt("EXTRA_MODE", FilterMode.CONTACTS.value)
        return state
    }

    override fun onItemChecked(itemPosition: Int, isChecked: Boolean) {
    }

    /**
     * Toggles between all roles selected and none selected.
     */
    override fun refreshView() {
        // If all roles are selected they are all cleared, otherwise all are selected; the result
        // is then saved and shown.
        setAllSelected(!isAllSelected())
        saveSelection()
        view.setResultsSummary(getAmountText())
        view.setSelectedRoles(selectedFilters)
    }

    override fun restoreState(state: Bundle?) {
        contactRoles = state!!.getIntegerArrayList("EXTRA_CONTACT_ROLES_LIST")
        super.restoreState(state)
    }

    override fun onSortSelected(sortIndex: Int) {
        super.onSortSelected(sortIndex)
        // Reads selectedSortIndex after the base call, so any update the base makes is what gets
        // stored.
        filterStore!!.setSortOrder(selectedSortIndex)
    }

    override fun onItemToggled(itemId: Int, isChecked: Boolean) {
        super.onItemToggled(itemId, isChecked)
        updateApplyingStatus()
    }

    /**
     * Only indices 0 to size-1 are checked, so extra entries in the set don't affect the result.
     */
    private fun isAllSelected(): Boolean {
        for (i in roleValues!!.indices) {
            if (!selectedFilters!!.contains(i))
                return false
        }
        return true
    }

    private fun updateApplyingStatus() {
        XLog.tag(TAG).d("processApplyingStatus: " + (roleValues!!.size != selectedFilters!!.size))
        // The filter counts as applied when the selection size differs from the role count, e.g. 2
        // of 3 roles gives true.
        filterStore!!.setFilterApplied(roleValues!!.size != selectedFilters!!.size)
    }

    private fun setAllSelected(isSelected: Boolean) {
        if (isSelected) {
            for (item in roleValues!!.indices) {
                if (!selectedFilters!!.contains(item)) {
                    selectedFilters!!.add(item)
                }
            }
        } else {
            selectedFilters!!.clear()
        }
    }
}
