/*
 * Presenter for a loan folder's files screen, built on MediaPickerPresenter. A picked item is
 * remembered either as a file path or as a content Uri. showToast then uploads it under a
 * user-given name and calls launchCamera, which refetches the folder's file list, stores it on the
 * folder and shows it. showContact sends a request for one document and also refetches the list
 * when that request completes. The folder is saved to and restored from a Bundle under the key
 * "loanFolder", and every subscription goes into the inherited disposables.
 */
package io.pridevia.pridevia.presentation.fragments.loanfolder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.presentation.activities.base.MediaPickerPresenter
import java.io.File

class LoanFolderFilesPresenter(view: LoanContactsView, loanFolder: Loan?) : MediaPickerPresenter(view), LoanAttachmentView {
    /**
     * Kept separately from the base class's view so that LoanContactsView-specific calls are
     * available.
     */
    private val view: LoanContactsView
    private var loanFolder: Loan? = null
    /**
     * Only one of selectedPath and selectedUri is set at a time: showMessage sets the path and
     * clears the Uri, and showPhoto does the reverse.
     */
    private var selectedPath: String? = null
    private var selectedUri: Uri? = null

    init {
        this.view = view
        this.loanFolder = loanFolder
    }

    public override fun showEmptyState() {
        view.finishView()
    }

    /**
     * Picks the upload call based on which picked item is set; if neither is set, an
     * internal-error message is shown and nothing is sent.
     */
    public override fun showToast(fileName: String) {
        view.dismissDialog()
        // The loading indicator stays up through the upload and is hidden by launchCamera's
        // callbacks after the list refetch.
        view.showLoading()

        if (null != selectedPath) {
            val disposable: Disposable = LoanRepository.uploadDocument(loanFolder!!.loanId, File(selectedPath), fileName!!).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<List<FileItem>?> {
                override fun accept(fileInfos: List<FileItem>?) {
                    view.dismissDialog()
                    XLog.tag(TAG).d("upload_() onNext")
                    launchCamera()
                }
            }, object : Consumer<Throwable?> {
                override fun accept(e: Throwable?) {
                    XLog.tag(TAG).e("loadFiles() path onError", e)
                    view.hideProgress()
                    view.showError(e!!)
                }
            })
            disposables!!.add(disposable)
        } else if (null != selectedUri) {
            // Uploading from a Uri needs the view's context, which is asserted non-null.
            val disposable: Disposable = LoanRepository.uploadAccountDocument(view.getCtx()!!, loanFolder!!.loanId, selectedUri, fileName!!).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<List<FileItem>?> {
                override fun accept(fileInfos: List<FileItem>?) {
                    view.dismissDialog()
                    XLog.tag(TAG).d("upload_() onNext")
                    launchCamera()
                }
            }, object : Consumer<Throwable?> {
                override fun accept(e: Throwable?) {
                    XLog.tag(TAG).e("loadFiles() uri onError", e)
                    view.hideProgress()
                    view.showError(e!!)
                }
            })
            disposables!!.add(disposable)
        } else {
            view.hideProgress()
            view.showError(Throwable(view.getCtx()!!.getString(R.string.internal_error)))
        }
    }

    /**
     * Writes the fetched list into loanFolder.files, so the state Bundle and later onShown calls
     * show the latest files. Completion only logs, via LoadCompleteAction.
     */
    private fun launchCamera() {
        val disposable: Disposable = LoanRepository.getAgents(loanFolder!!.loanId).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<List<FileItem>> {
            override fun accept(fileInfos: List<FileItem>) {
                XLog.tag(TAG).d("loadFiles() onNext")
                loanFolder!!.files = fileInfos
                view.showContacts(fileInfos)
                view.hideProgress()
            }
        }, object : Consumer<Throwable?> {
            override fun accept(e: Throwable?) {
                XLog.tag(TAG).e("loadFiles() onError", e)
                view.hideProgress()
                view.showError(e!!)
            }
        }, LoadCompleteAction)
        disposables!!.add(disposable)
    }

    /**
     * onNext only logs, through DeleteSuccessConsumer. Completion triggers launchCamera to reload
     * the list, and an error hides progress and reports the throwable.
     */
    public override fun showContact(contact: FileItem) {
        view.showLoading()
        val disposable: Disposable = LoanRepository.getAccountState(contact!!.documentId, loanFolder!!.loanId).observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteSuccessConsumer, object : Consumer<Throwable?> {
            override fun accept(throwable: Throwable?) {
                XLog.tag(TAG).e("deleteFile() onError", throwable)
                view.hideProgress()
                view.showError(throwable!!)
            }
        }, object : Action {
            override fun run() {
                XLog.tag(TAG).d("deleteFile() nCompleted (the email for files was sent)")
                launchCamera()
            }
        })
        disposables!!.add(disposable)
    }

    public override fun hideContact(contact: FileItem) {
        // Only contacts whose hasAccess is true are shown; others are ignored.
        if (contact!!.hasAccess!!) {
            view.showContact(contact)
        }
    }

    public override fun hideContactAt(contact: FileItem, index: Int) {
        view.updateContact(contact)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 is handled here by showing result loading; every other code goes to
        // MediaPickerPresenter.
        if (requestCode == 0) {
            view.showResultLoading()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    public override fun showPhoto(uri: Uri) {
        view.dismissDialog()
        selectedPath = null
        selectedUri = uri
        view.showContent()
    }

    public override fun showMessage(path: String) {
        view.dismissDialog()
        selectedPath = path
        selectedUri = null
        view.showContent()
    }

    public fun openFileDetails(contact: FileItem?) {
        view.removeContact(contact)
    }

    /**
     * Only index 0 leads to openFileDetails, which removes the contact from the view.
     */
    public override fun showContactAt(contact: FileItem, index: Int) {
        if (index == 0) {
            openFileDetails(contact)
        }
    }

    public override val state: Bundle
        get() {
            // The folder goes into the Bundle as a Parcelable under "loanFolder", the same key
            // restoreState reads.
            val savedInstanceState: Bundle = Bundle()
            savedInstanceState.putParcelable("loanFolder", loanFolder)
            return savedInstanceState
        }

    /**
     * Shows the files already held by loanFolder, without fetching; it throws if loanFolder is
     * null.
     */
    public override fun onShown() {
        super.onShown()
        view.showContacts(loanFolder!!.files)
    }

    public override fun restoreState(savedInstanceState: Bundle) {
        if (null != savedInstanceState) {
            // If the Bundle holds no folder, the error is logged and the view is left unchanged.
            loanFolder = savedInstanceState.getParcelable("loanFolder")
            if (null == loanFolder) {
                XLog.tag(TAG).e("setState(...): loanFolder_ is null")
            } else {
                view.showContacts(loanFolder!!.files)
            }
        }
    }

    /**
     * Shared completion callback for launchCamera's refetch.
     */
    private object LoadCompleteAction : Action {
        override fun run() {
            XLog.tag(TAG).d("loadFiles() onCompleted")
        }
    }

    private object DeleteSuccessConsumer : Consumer<Boolean> {
        override fun accept(aBoolean: Boolean?) {
            XLog.tag(TAG).d("deleteFile() onNext (the email for files was sent)")
        }
    }

    companion object {
        private val TAG: String = LoanFolderFilesPresenter::class.java.getSimpleName()
    }
}
