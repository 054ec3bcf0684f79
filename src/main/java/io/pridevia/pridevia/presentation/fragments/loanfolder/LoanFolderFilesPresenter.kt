package io.pridevia.pridevia.presentation.fragments.loanfolder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import e.b.a.e_2
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.presentation.activities.base.MediaPickerPresenter
import java.io.File

/**
 * Presenter for one loan folder's files. It holds at most one pending selection, either a file
 * path or a Uri, which showToast uploads.
 */
class LoanFolderFilesPresenter(view: LoanContactsView, loanFolder: Loan?) : MediaPickerPresenter(view), LoanAttachmentView {
    private val view: LoanContactsView
    private var loanFolder: Loan? = null
    /**
     * showPhoto and showMessage each set one of selectedPath and selectedUri and clear the other,
     * so at most one is non-null.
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
     * Uploads the pending selection under fileName to this loan. A path wins over a Uri. With
     * neither set, an internal-error message is shown instead. loanFolder and fileName must be
     * non-null.
     */
    public override fun showToast(fileName: String?) {
        view.dismissDialog()
        view.showLoading()

        if (null != selectedPath) {
            val disposable: g.c.y.b = LoanRepository.uploadDocument(loanFolder!!.getLoanId(), File(selectedPath), fileName!!).a(g.c.x.b.a.a()).a(object : g.c.b0.d_2<List<FileItem>?> {
                override fun accept(fileInfos: List<FileItem>?) {
                    view.dismissDialog()
                    e_2.b(TAG).a("upload_() onNext")
                    // On success the file list is reloaded so the new file appears.
                    launchCamera()
                }
            }, object : g.c.b0.d_2<Throwable?> {
                override fun accept(e: Throwable?) {
                    e_2.b(TAG).b("loadFiles() path onError", e)
                    view.hideProgress()
                    view.showError(e)
                }
            })
            compositeDisposable!!.b(disposable)
        } else if (null != selectedUri) {
            // A Uri upload also needs the view's context, so getCtx must return non-null here.
            val disposable: g.c.y.b = LoanRepository.uploadAccountDocument(view.getCtx()!!, loanFolder!!.getLoanId(), selectedUri, fileName!!).a(g.c.x.b.a.a()).a(object : g.c.b0.d_2<List<FileItem>?> {
                override fun accept(fileInfos: List<FileItem>?) {
                    view.dismissDialog()
                    e_2.b(TAG).a("upload_() onNext")
                    launchCamera()
                }
            }, object : g.c.b0.d_2<Throwable?> {
                override fun accept(e: Throwable?) {
                    e_2.b(TAG).b("loadFiles() uri onError", e)
                    view.hideProgress()
                    view.showError(e)
                }
            })
            compositeDisposable!!.b(disposable)
        } else {
            view.hideProgress()
            view.showError(Throwable(view.getCtx()!!.getString(R.string.internal_error)))
        }
    }

    /**
     * Stores the reloaded list on loanFolder before showing it, so getState saves the fresh list
     * and onShown shows it.
     */
    private fun launchCamera() {
        val disposable: g.c.y.b = LoanRepository.getAgents(loanFolder!!.getLoanId()).a(g.c.x.b.a.a()).a(object : g.c.b0.d_2<List<FileItem>> {
            override fun accept(fileInfos: List<FileItem>) {
                e_2.b(TAG).a("loadFiles() onNext")
                loanFolder!!.setFiles(fileInfos)
                view.showContacts(fileInfos)
                view.hideProgress()
            }
        }, object : g.c.b0.d_2<Throwable?> {
            override fun accept(e: Throwable?) {
                e_2.b(TAG).b("loadFiles() onError", e)
                view.hideProgress()
                view.showError(e)
            }
        }, LoadCompleteAction)
        compositeDisposable!!.b(disposable)
    }

    /**
     * The next value is only logged by DeleteSuccessConsumer. Only completion reloads the file
     * list; an error shows the message instead.
     */
    public override fun showContact(contact: FileItem?) {
        view.showLoading()
        val disposable: g.c.y.b = LoanRepository.getAccountState(contact!!.getDocumentId(), loanFolder!!.getLoanId()).a(g.c.x.b.a.a()).a(DeleteSuccessConsumer, object : g.c.b0.d_2<Throwable?> {
            override fun accept(throwable: Throwable?) {
                e_2.b(TAG).b("deleteFile() onError", throwable)
                view.hideProgress()
                view.showError(throwable)
            }
        }, object : g.c.b0.a {
            override fun run() {
                e_2.b(TAG).a("deleteFile() nCompleted (the email for files was sent)")
                launchCamera()
            }
        })
        compositeDisposable!!.b(disposable)
    }

    public override fun hideContact(contact: FileItem?) {
        // hasAccess is force-unwrapped, so a null flag throws rather than counting as no access.
        if (contact!!.hasAccess!!) {
            view.showContact(contact)
        }
    }

    public override fun hideContactAt(contact: FileItem?, index: Int) {
        view.updateContact(contact)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 is handled here. Every other code goes to the media picker base.
        if (requestCode == 0) {
            view.showLoading2()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    public override fun showPhoto(uri: Uri?) {
        view.dismissDialog()
        selectedPath = null
        selectedUri = uri
        view.showContent()
    }

    public override fun showMessage(path: String?) {
        view.dismissDialog()
        selectedPath = path
        selectedUri = null
        view.showContent()
    }

    public fun openFileDetails(contact: FileItem?) {
        view.removeContact(contact)
    }

    /**
     * Only index 0 acts; other indices are ignored.
     */
    public override fun showContactAt(contact: FileItem?, index: Int) {
        if (index == 0) {
            openFileDetails(contact)
        }
    }

    /**
     * Only loanFolder is saved. A pending path or Uri does not survive a restore.
     */
    public override fun getState(): Bundle? {
        val savedInstanceState: Bundle = Bundle()
        savedInstanceState.putParcelable("loanFolder", loanFolder)
        return savedInstanceState
    }

    public override fun onShown() {
        super.onShown()
        // Shows the cached list without a request; loanFolder must already be set.
        view.showContacts(loanFolder!!.getFiles())
    }

    public override fun restoreState(savedInstanceState: Bundle?) {
        if (null != savedInstanceState) {
            loanFolder = savedInstanceState.getParcelable("loanFolder")
            // A bundle without the key leaves loanFolder null, so later calls that unwrap it will
            // throw.
            if (null == loanFolder) {
                e_2.b(TAG).b("setState(...): loanFolder_ is null")
            } else {
                view.showContacts(loanFolder!!.getFiles())
            }
        }
    }

    private object LoadCompleteAction : g.c.b0.a {
        override fun run() {
            e_2.b(TAG).a("loadFiles() onCompleted")
        }
    }

    private object DeleteSuccessConsumer : g.c.b0.d_2<Boolean> {
        override fun accept(aBoolean: Boolean?) {
            e_2.b(TAG).a("deleteFile() onNext (the email for files was sent)")
        }
    }

    companion object {
        private val TAG: String = LoanFolderFilesPresenter::class.java.getSimpleName()
    }
}
