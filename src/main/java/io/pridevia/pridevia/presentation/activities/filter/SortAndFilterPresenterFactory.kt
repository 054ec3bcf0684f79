package io.pridevia.pridevia.presentation.activities.filter

import android.os.Bundle

/**
 * Builds the sort and filter presenter for the mode: loan folder statuses or contact roles. A saved
 * state names its mode under EXTRA_MODE.
 */
object SortAndFilterPresenterFactory {

    fun create(view: FilterView, mode: FilterMode, sortModeSelected: Int,
               selectedLoanFolderIds: List<String>?, archived: List<Boolean>?, pending: List<Boolean>?,
               registered: List<Boolean>?, selectedContactIds: MutableList<Int>?): SortAndFilterBasePresenter =
        when (mode) {
            FilterMode.LOAN_FOLDERS -> LoanStatusFilterPresenter(view, selectedLoanFolderIds, archived, pending,
                registered, sortModeSelected)
            FilterMode.CONTACTS -> SortAndFilterContactsPresenter(view, selectedContactIds, sortModeSelected)
        }

    fun create(view: FilterView, savedState: Bundle): SortAndFilterBasePresenter =
        when (FilterMode.findByValue(savedState.getInt("EXTRA_MODE"))) {
            FilterMode.LOAN_FOLDERS -> LoanStatusFilterPresenter(view, savedState)
            FilterMode.CONTACTS -> SortAndFilterContactsPresenter(view, savedState)
        }
}
