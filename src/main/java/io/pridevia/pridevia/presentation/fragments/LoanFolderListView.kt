/*
 * Contract for a screen that lists loans. Through it the screen's state is toggled (refresh,
 * filter, search, sort, FAB, progress, empty view), counts, titles, messages and errors are shown,
 * and single loans can be opened, shared, removed, detailed or given a menu. Through
 * MediaPickerView it also offers an image source dialog.
 */
package io.pridevia.pridevia.presentation.fragments

import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.model.LoanFolder
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.MediaPickerView

interface LoanFolderListView : MediaPickerView {

    fun setRefreshing(refreshing: Boolean)

    fun setFilterVisible(visible: Boolean)

    fun setEnabled(enabled: Boolean)

    fun setEmptyVisible(visible: Boolean)

    fun setSearchVisible(visible: Boolean)

    fun setFabVisible(visible: Boolean)

    fun setSortEnabled(enabled: Boolean)

    fun setProgressVisible(visible: Boolean)

    /**
     * Takes a string resource id, not the text itself.
     */
    fun showEmptyMessage(messageResId: Int)

    fun showFolderCount(count: Int)

    fun refreshList()

    fun open(folder: Loan)

    fun shareFolder(folder: Loan)

    fun remove(folder: Loan)

    fun showDetails(folder: Loan)

    fun showMenu(folder: Loan)

    fun showFolderStatus(folder: LoanFolder)

    fun showOwner(owner: User)

    /**
     * Redeclares a supertype method, as the override marks, keeping it taking any Throwable.
     */
    override fun showError(error: Throwable)

    fun showTitle(title: String)

    fun showFolder(folder: Loan)

    fun showMessage(message: String)

    fun showImageSourceDialog()
}
