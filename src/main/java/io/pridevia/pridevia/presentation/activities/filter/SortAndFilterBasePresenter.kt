/*
 * Holds the shared sort and filter state behind the filter screen: the selected sort index, the
 * sort labels and the set of checked filter indexes. Subclasses supply the labels and texts and do
 * the filtering through the abstract methods. renderView pushes this state to the FilterView,
 * onItemToggled and onSortSelected update it from the view, and getState and restoreState carry it
 * through a Bundle when the activity is recreated.
 */
package io.pridevia.pridevia.presentation.activities.filter

import android.os.Bundle

abstract class SortAndFilterBasePresenter : FilterPresenter {

    protected val view: FilterView

    // Sort Attributes
    protected var selectedSortIndex = 0
        private set
    /**
     * Loaded once by the first constructor or taken from the saved bundle by the second;
     * renderView and getState need it to be non-null.
     */
    private var sortOptions: List<String>? = null

    // Filter Attributes
    protected var selectedFilters: MutableSet<Int>? = null

    companion object {
        private val TAG = SortAndFilterBasePresenter::class.java.simpleName

        private const val EXTRA_SORT_OPTIONS = "EXTRA_SORT_OPTIONS"
        private const val EXTRA_SORT_OPTION_SELECTED_INDEX = "EXTRA_SORT_OPTION_SELECTED_INDEX"
        private const val EXTRA_FILTER_OPTIONS_SELECTED_INDEXES = "EXTRA_FILTER_OPTIONS_SELECTED_INDEXES"
    }

    /**
     * Calls the abstract loadSortOptions during construction, before any subclass property
     * initializers have run.
     */
    constructor(view: FilterView, sortIndexSelected: Int) {
        this.view = view
        this.selectedSortIndex = sortIndexSelected
        sortOptions = loadSortOptions()
    }

    constructor(view: FilterView, savedState: Bundle) {
        this.view = view
        restoreState(savedState)
    }

    abstract fun loadSortOptions(): List<String>

    abstract fun applyFilter(index: Int, checked: Boolean)

    abstract fun getTitle(): String

    abstract fun getSortSectionTitle(): String

    abstract fun getSection1Title(): String

    abstract fun getAmountText(): String

    abstract fun getStatusOptions(): List<String>

    /**
     * putStringArrayList and putIntegerArrayList take ArrayLists, so the list and the set are
     * copied into them; for example, the filters {1, 3} become an integer list holding 1 and 3.
     */
    override fun getState(): Bundle {
        val state = Bundle()
        state.putInt(EXTRA_SORT_OPTION_SELECTED_INDEX, this.selectedSortIndex)
        state.putStringArrayList(EXTRA_SORT_OPTIONS, ArrayList(this.sortOptions!!))
        state.putIntegerArrayList(EXTRA_FILTER_OPTIONS_SELECTED_INDEXES, ArrayList(this.selectedFilters!!))
        return state
    }

    fun reloadData() {
        this.view.dismiss()
    }

    /**
     * A bundle without the filter list yields an empty set rather than null.
     */
    override fun restoreState(state: Bundle?) {
        this.selectedSortIndex = state!!.getInt(EXTRA_SORT_OPTION_SELECTED_INDEX)
        this.sortOptions = state.getStringArrayList(EXTRA_SORT_OPTIONS)
        this.selectedFilters = HashSet()
        val selected = state.getIntegerArrayList(EXTRA_FILTER_OPTIONS_SELECTED_INDEXES)
        if (selected != null) {
            this.selectedFilters!!.addAll(selected)
        }
    }

    /**
     * The set is updated before applyFilter runs, so the subclass sees the new selection; the
     * summary text is refreshed afterwards.
     */
    override fun onItemToggled(index: Int, isChecked: Boolean) {
        if (isChecked) {
            this.selectedFilters!!.add(index)
        } else {
            this.selectedFilters!!.remove(index)
        }
        applyFilter(index, isChecked)
        view.setResultsSummary(getAmountText())
    }

    /**
     * Only records the index; nothing is re-rendered.
     */
    override fun onSortSelected(selectedSort: Int) {
        this.selectedSortIndex = selectedSort
    }

    /**
     * Sends the sort options before the selected index and the status rows before their checked
     * state, because the setters need the spinner adapter and the tagged switches to exist first.
     */
    override fun renderView() {
        this.view.setResultsText(getTitle())
        this.view.setButtonText(getSortSectionTitle())

        this.view.setSection1Title(getSection1Title())
        this.view.setSortOptions(this.sortOptions!!)
        this.view.setSelectedSort(this.selectedSortIndex)
        this.view.setRoleItems(getStatusOptions())
        this.view.setSelectedRoles(this.selectedFilters)
        this.view.setResultsSummary(getAmountText())
        this.view.setApplyEnabled(false)
    }

    override fun onHidden() {
    }

    override fun onShown() {
    }
}
