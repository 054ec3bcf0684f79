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
     * Kept with the list-view type so the folder-specific view members stay reachable without
     * casting.
     */
    var view3: LoanFolderListView = view_

    companion object {
        private val TAG = LoanFolderDetailsPresenter::class.java.simpleName
    }

    private fun uploadFile(path : String) {
        val file = File(path)
        val disposable = BaseApiV2Manager.uploadImage(file)
            .map(FileRef::id)
            .flatMap { value ->
                val fileRef = FileRef()
                // The uploaded file's id is wrapped in a new FileRef and attached to the folder
                // before saving, so the saved folder points at the new image.
                fileRef.id = value
                loanFolder!!.customPropertyImage = fileRef
                BaseApiV2Manager.saveLoanFolder(loanFolder!!)
             }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                   XLog.tag(TAG).d("Upload success")
                   // Copies the image reference from the saved result back into the local folder.
                   loanFolder!!.customPropertyImage = it?.customPropertyImage
                   view3.showMenu(it)
               }) { error ->
                   view3.showError(error)
               }
        disposables!!.add(disposable)
    }

    private fun isBorrowerMode() = AppConfig.getUserMode() == AppConfig.UserMode.MODE_BORROWER

    private fun bindPropertyImage() {
        with (loanFolder!!) {
            // Show picture based on customProperty
            val url = customPropertyImageUrl
            // A non-empty custom URL wins over the default image; an unrecognised defaultImage
            // shows nothing.
            if (!url.isNullOrEmpty()) {
                view3.showMessage(url)
            } else {
                // Show default image
                when (defaultImage) {
                    "skyHouse" -> view3.showEmptyMessage(io.pridevia.colonialinternacional.R.drawable.property_photo_flat)
                    "woodHouse" -> view3.showEmptyMessage(io.pridevia.colonialinternacional.R.drawable.property_photo_woodshouse)
                    "townHouse" -> view3.showEmptyMessage(io.pridevia.colonialinternacional.R.drawable.property_photo_townhouse)
                }
            }
        }
    }

    private fun bindView() {
        // Binding is skipped entirely while no folder is held.
        val folder = loanFolder ?: return
        val isLender = AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER
        val isLenderAdmin = AuthorizedUserManager.getAuthorizedUser()?.role == User.UserRole.LENDER_ADMIN
        view3.setFilterVisible(isLender)
        if (isLender) {
            view3.remove(folder)
        }
        view3.open(folder)
        view3.showDetails(folder)
        // Throws if the unread count is null.
        view3.showFolderCount(folder.unreadMessagesCount!!)
        view3.setRefreshing(false)
        view3.setEmptyVisible(isLenderAdmin)
        // Search is hidden only for a lender viewing an archived folder.
        view3.setSearchVisible(!shouldDisableEdit())
        view3.setSortEnabled(isBorrowerMode())
        view3.setEnabled(isBorrowerMode())
        view3.setFabVisible(isBorrowerMode())

        bindPropertyImage()
    }

    private fun shouldDisableEdit() =
        AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER && loanFolder!!.archived

    private fun bindLoanFolderDetails() {
        val loanFolder = loanFolder!!
        // Clears the unread count locally before the folder is shown.
        loanFolder.unreadMessagesCount = 0
        view3.showFolder(loanFolder)
        // Status is shown only when a chat named by this loan id is cached.
        ChatCache.findChatByName(loanFolder.loanId)?.let {
            view3.showFolderStatus(it)
        }
    }

    override fun showNextPage() {
        loanFolder!!.primaryLoanOfficer?.let {
            view3.showOwner(it)
        }
    }

    override fun showPreviousPage() {
        view3.shareFolder(loanFolder!!)
    }

    override fun showSkip() {
        bindLoanFolderDetails()
    }

    override fun showFinish() {
        loanFolder!!.owner?.let {
            view3.showOwner(it)
        }
    }

    override fun showLoading() {
        XLog.tag(TAG).d("Go to Tutorials")
    }

    override fun showMessage(path: String) {
        view3.showTitle(path)
        uploadFile(path)
    }

    override fun getState(): Bundle {
        val bundle = Bundle()
        // The key must match the one read in restoreState.
        bundle.putParcelable("EXTRA_LOAN_FOLDER", loanFolder)
        return bundle
    }


    override fun hideProgress() {
        view3.setProgressVisible(true)
        // Loading is set before the request and cleared on both success and error.
        val disposable = BaseApiV2Manager.getLoanFolderWithTasksAndFiles(loanFolder!!.loanId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                   loanFolder = value
                   // A null result still clears loading but leaves the view unbound.
                   if (loanFolder != null) {
                       bindView()
                   }
                   view3.setProgressVisible(false)
               }) { error ->
                   view3.setProgressVisible(false)
                   XLog.tag(TAG).e("onError", error)
               }
        disposables!!.add(disposable)
    }

    override fun showRetry() {
        view3.run {

            AlertDialog.Builder(getCtx()).apply {
                setTitle(null as CharSequence?)
                setMessage(getCtx().getString(io.pridevia.colonialinternacional.R.string.delete_confirmation))
                setPositiveButton(io.pridevia.colonialinternacional.R.string.ok) { _, _ ->
                    setProgressVisible(true)
                    // Removal runs only after OK; cancel does nothing.
                    val disposable = BaseApiV2Manager.removeLoanFolder(loanFolder!!.loanId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                               setProgressVisible(false)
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
        // The view is bound before the base class handles being shown.
        bindView()
        super.onShown()
    }

    override fun showDetails() {
        view3.showImageSourceDialog()
    }

    override fun restoreState(state: Bundle) {
        state.run {
            loanFolder = getParcelable("EXTRA_LOAN_FOLDER")
            bindView()
        }
    }

    override fun openUri(uri: Uri) {
        // nothing to do here
    }
}
