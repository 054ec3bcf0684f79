/*
 * Presents one loan folder on a LoanFolderListView: it binds the folder's details, property image
 * and mode-dependent controls, uploads a picked image and saves it to the folder, reloads the
 * folder from the server, and confirms and performs deletion. The nullable loanFolder is shared
 * state that restoreState and the reload replace, and most methods force-unwrap it, so it must be
 * set before they run. Each network call is observed on the main thread, and its subscription is
 * added to the inherited disposables.
 */
package io.pridevia.pridevia.presentation.fragments

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.FileRef
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.activities.base.MediaPickerPresenter
import java.io.File

/**
 * Presenter for folder details page
 */
class LoanFolderDetailsPresenter(view_: LoanFolderListView, private var loanFolder: Loan?) : MediaPickerPresenter(view_), IntroView {

    /**
     * Same object as the base view, kept with its LoanFolderListView type for the folder-specific
     * calls.
     */
    var listView: LoanFolderListView = view_

    companion object {
        private val TAG = LoanFolderDetailsPresenter::class.java.simpleName
    }

    private fun uploadFile(path : String) {
        val file = File(path)
        // Chain: upload the file, keep only the returned id, wrap it in a new FileRef on the
        // folder, then save the whole folder; the saved folder reaches the success handler.
        val disposable = BaseApiV2Manager.uploadImage(file)
            .map(FileRef::id)
            .flatMap { value ->
                val fileRef = FileRef()
                fileRef.id = value
                // Set before saving because saveLoanFolder sends this same folder object.
                loanFolder!!.customPropertyImage = fileRef
                BaseApiV2Manager.saveLoanFolder(loanFolder!!)
             }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                   XLog.tag(TAG).d("Upload success")
                   // Copies the server's image reference back; a null result clears it locally.
                   loanFolder!!.customPropertyImage = it?.customPropertyImage
                   listView.showMenu(it)
               }) { error ->
                   listView.showError(error)
               }
        // Requires the base class to have created disposables before any upload starts.
        disposables!!.add(disposable)
    }

    private fun isBorrowerMode() = AppConfig.getUserMode() == AppConfig.UserMode.MODE_BORROWER

    private fun bindPropertyImage() {
        with (loanFolder!!) {
            // Show picture based on customProperty
            val url = customPropertyImageUrl
            // A non-empty custom URL wins; otherwise defaultImage picks a drawable, and any value
            // outside the three names shows nothing.
            if (!url.isNullOrEmpty()) {
                listView.showMessage(url)
            } else {
                // Show default image
                when (defaultImage) {
                    "skyHouse" -> listView.showEmptyMessage(io.pridevia.colonialinternacional.R.drawable.property_photo_flat)
                    "woodHouse" -> listView.showEmptyMessage(io.pridevia.colonialinternacional.R.drawable.property_photo_woodshouse)
                    "townHouse" -> listView.showEmptyMessage(io.pridevia.colonialinternacional.R.drawable.property_photo_townhouse)
                }
            }
        }
    }

    private fun bindView() {
        // With no folder yet, nothing is bound, so bindView is safe to call early.
        val folder = loanFolder ?: return
        val isLender = AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER
        val isLenderAdmin = AuthorizedUserManager.getAuthorizedUser()?.role == User.UserRole.LENDER_ADMIN
        listView.setFilterVisible(isLender)
        // In lender mode the folder is removed before it is opened.
        if (isLender) {
            listView.remove(folder)
        }
        listView.open(folder)
        listView.showDetails(folder)
        // The unread count must be non-null here or this throws.
        listView.showFolderCount(folder.unreadMessagesCount!!)
        listView.setRefreshing(false)
        // Tied to the LENDER_ADMIN role, not to the user mode.
        listView.setEmptyVisible(isLenderAdmin)
        // Example: a borrower viewing an archived folder still sees search, because only lender
        // mode checks archived.
        listView.setSearchVisible(!shouldDisableEdit())
        // Sorting, enabling and the FAB all follow borrower mode alone.
        listView.setSortEnabled(isBorrowerMode())
        listView.setEnabled(isBorrowerMode())
        listView.setFabVisible(isBorrowerMode())

        bindPropertyImage()
    }

    /**
     * The && stops archived from being read in borrower mode.
     */
    private fun shouldDisableEdit() =
        AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER && loanFolder!!.archived

    private fun bindLoanFolderDetails() {
        val loanFolder = loanFolder!!
        // The local unread count is zeroed before the folder is shown.
        loanFolder.unreadMessagesCount = 0
        listView.showFolder(loanFolder)
        // The chat is looked up by the folder's loanId; if there is no chat, no status is shown.
        ChatCache.findChatByName(loanFolder.loanId)?.let {
            listView.showFolderStatus(it)
        }
    }

    override fun showNextPage() {
        // Shows the primary loan officer, while showFinish shows the owner; each is skipped if
        // null.
        loanFolder!!.primaryLoanOfficer?.let {
            listView.showOwner(it)
        }
    }

    override fun showPreviousPage() {
        listView.shareFolder(loanFolder!!)
    }

    override fun showSkip() {
        bindLoanFolderDetails()
    }

    override fun showFinish() {
        loanFolder!!.owner?.let {
            listView.showOwner(it)
        }
    }

    override fun showLoading() {
        XLog.tag(TAG).d("Go to Tutorials")
    }

    override fun showMessage(path: String) {
        // The path is shown as the title before the upload starts.
        listView.showTitle(path)
        uploadFile(path)
    }

    override fun getState(): Bundle {
        val bundle = Bundle()
        // Same key that restoreState reads.
        bundle.putParcelable("EXTRA_LOAN_FOLDER", loanFolder)
        return bundle
    }


    override fun hideProgress() {
        listView.setProgressVisible(true)
        // Reloads by loanId and replaces the folder; on error the old folder stays, and progress
        // is hidden on both paths.
        val disposable = BaseApiV2Manager.getLoanFolderWithTasksAndFiles(loanFolder!!.loanId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                   loanFolder = value
                   if (loanFolder != null) {
                       bindView()
                   }
                   listView.setProgressVisible(false)
               }) { error ->
                   listView.setProgressVisible(false)
                   XLog.tag(TAG).e("onError", error)
               }
        disposables!!.add(disposable)
    }

    override fun showRetry() {
        listView.run {

            // Inside run, calls such as getCtx and setProgressVisible resolve to listView.
            AlertDialog.Builder(getCtx()).apply {
                setTitle(null as CharSequence?)
                setMessage(getCtx().getString(io.pridevia.colonialinternacional.R.string.delete_confirmation))
                setPositiveButton(io.pridevia.colonialinternacional.R.string.ok) { _, _ ->
                    setProgressVisible(true)
                    val disposable = BaseApiV2Manager.removeLoanFolder(loanFolder!!.loanId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                               setProgressVisible(false)
                               // After a successful delete the list is refreshed; cancelling the
                               // dialog does nothing.
                               refreshList()
                           }) { error ->
                               setProgressVisible(false)
                               showError(error)
                               XLog.tag(TAG).e("Error deleting loan ", error)
                           }
                    disposables!!.add(disposable)
                }
                setNegativeButton(io.pridevia.colonialinternacional.R.string.cancel) { _, _ -> }
            }.create().show()
        }
    }

    override fun onShown() {
        // Binds before the base class handles being shown.
        bindView()
        super.onShown()
    }

    override fun showDetails() {
        listView.showImageSourceDialog()
    }

    override fun restoreState(state: Bundle) {
        state.run {
            // If the bundle has no folder, bindView returns without binding.
            loanFolder = getParcelable("EXTRA_LOAN_FOLDER")
            bindView()
        }
    }

    override fun openUri(uri: Uri) {
        // nothing to do here
    }
}
