package io.pridevia.pridevia.presentation.fragments

import io.pridevia.pridevia.data.models.FolderStatus
import io.pridevia.pridevia.data.models.LoanFolder
import io.pridevia.pridevia.domain.user.User2
import io.pridevia.pridevia.presentation.activities.base.MediaPickerView

/**
 * View contract for the loan folder list screen. It adds list state, per-folder actions and error
 * display to the media picker view typed on IntroView.
 */
interface LoanFolderListView : MediaPickerView<IntroView> {

    fun setRefreshing(refreshing: Boolean)

    fun setFilterVisible(visible: Boolean)

    fun setEnabled(enabled: Boolean)

    fun setEmptyVisible(visible: Boolean)

    fun setSearchVisible(visible: Boolean)

    fun setFabVisible(visible: Boolean)

    fun setSortEnabled(enabled: Boolean)

    fun setProgressVisible(visible: Boolean)

    /**
     * Takes a resource id rather than text.
     */
    fun showEmptyMessage(messageResId: Int)

    fun showFolderCount(count: Int)

    fun refreshList()

    /**
     * Each per-folder action below receives the folder it acts on.
     */
    fun open(folder: LoanFolder)

    fun shareFolder(folder: LoanFolder)

    fun remove(folder: LoanFolder)

    fun showDetails(folder: LoanFolder)

    fun showMenu(folder: LoanFolder)

    fun showFolderStatus(folder: FolderStatus)

    fun showOwner(owner: User2)

    fun showError(error: Throwable)

    fun showTitle(title: String)

    fun showFolder(folder: LoanFolder)

    fun showMessage(message: String)
}
