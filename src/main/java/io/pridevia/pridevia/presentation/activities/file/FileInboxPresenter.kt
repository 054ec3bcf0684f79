/*
 * Drives a review screen that steps through a loan's files one at a time, so the user can approve,
 * reject with a comment, open or upload the current file. currentIndex is the shared cursor:
 * onShown shows that file, and moveNext or moveToNextPending advance it to another file still in
 * INITIAL state, wrapping past the end. Server updates go through BaseApiV2Manager and are
 * collected in a CompositeDisposable that onShown creates and onHidden clears, so onShown must run
 * before any call that sends a request.
 */
package io.pridevia.pridevia.presentation.activities.file

import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.pridevia.chats.ApiException
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.utils.StringUtils

class FileInboxPresenter constructor(fileInboxView_: FileInboxView,
                                     files_: List<FileItem>,
                                     private var currentIndex: Int,
                                     loanFolder_: Loan) : IFileInboxPresenter {

    /**
     * Null until onShown, so the !! in the request paths throws if they run first.
     */
    private var disposables: CompositeDisposable? = null
    private val view: FileInboxView = fileInboxView_
    private val files: List<FileItem> = files_
    private val loanFolder: Loan = loanFolder_

    /**
     * Marks the current file in memory only and tells the view; an out-of-range index does
     * nothing. hasNext leaves out the current file, because findNextPendingIndex skips it.
     */
    override fun setApproval(isApproved: Boolean) {
        if (currentIndex >= 0 && currentIndex < files.size) {
            val fileInfo = files[currentIndex]
            fileInfo.approvalState =
                    if (isApproved) FileItem.ApprovalState.APPROVED else FileItem.ApprovalState.DISAPPROVED
            val hasNext = findNextPendingIndex() >= 0
            if (isApproved) {
                // An approval names the loan's owner, while the rejection branch names the file's
                // own owner.
                view.showNotice(loanFolder.owner!!.getFullName(), hasNext)
            } else {
                view.showReason(fileInfo.owner!!, hasNext)
            }
        }
    }

    /**
     * Only switches the loading indicator on; selectedCategory is not read here.
     */
    override fun onFileChanged(selectedCategory: String?) {
        view.setLoading(true)
    }

    override fun onShown() {
        disposables = CompositeDisposable()
        if (currentIndex >= 0 && currentIndex < files.size) {
            processFile(files[currentIndex])
            // Progress is 1-based: index 0 of 5 files reports current 1 and total 5.
            view.updateProgress(files.size, currentIndex + 1)
        }
        // Next is enabled only while some other file is still INITIAL.
        view.setNextEnabled(findNextPendingIndex() >= 0)
    }

    /**
     * Cancels pending status updates; a later onShown starts a fresh container.
     */
    override fun onHidden() {
        disposables!!.clear()
    }

    override fun showCurrentFile() {
        // Requires currentIndex to be in range and the loan id, owner and owner userId to be
        // non-null; the index and !! calls throw otherwise.
        val fileInfo = files[currentIndex]
        view.openFileWithCategory(fileInfo, loanFolder.loanId!!, loanFolder.owner!!.userId!!)
    }

    override fun showFileDetails() {
        if (currentIndex >= 0 && currentIndex < files.size) {
            val fileInfo = files[currentIndex]
            view.showFile(fileInfo)
        }
    }

    /**
     * Closes the screen once no other file is pending; otherwise advances to one.
     */
    override fun moveNext() {
        if (findNextPendingIndex() >= 0) {
            moveToNextPending()
        } else {
            view.close()
        }
    }

    override fun moveToNextPending() {
        val nextIndex = findNextPendingIndex()
        if (nextIndex >= 0) {
            // The file is shown, and reported if new, before currentIndex moves; the later
            // setNextEnabled search then starts from the new index. Example: states [APPROVED,
            // INITIAL, INITIAL] with currentIndex 0 move to 1, and Next stays enabled because
            // index 2 is still INITIAL.
            processFile(files[nextIndex])
            currentIndex = nextIndex
            view.updateProgress(files.size, currentIndex + 1)
        }
        view.setNextEnabled(findNextPendingIndex() >= 0)
    }

    override fun rejectFile(comment: String?) {
        if (currentIndex >= 0 && currentIndex < files.size) {
            // The local FileItem is changed first (DISAPPROVED, no longer new, with the comment)
            // and then sent; retry(1) resubscribes once, so there are at most two attempts.
            val fileInfo = files[currentIndex]
            fileInfo.approvalState = FileItem.ApprovalState.DISAPPROVED
            fileInfo.isNew = false
            fileInfo.comment = comment
            view.setProcessing(true)
            val disposable = BaseApiV2Manager.updateFileStatus(loanFolder.loanId, fileInfo)
                    .retry(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // On success the document dialog opens and setApproval(false) re-marks the
                        // file and calls showReason with the file owner's name.
                        view.setProcessing(false)
                        view.openDocumentDialog()
                        setApproval(false)
                    }, { e ->
                        view.setProcessing(false)
                        XLog.tag(TAG).e("reject fileInfo [FAILURE], error: " + e.message, e)
                        // An ApiException with errorType 1 carries a server message that is shown
                        // as is; any other failure is turned into text by StringUtils.
                        if (e is ApiException && e.error != null
                                && e.error!!.errorType == 1
                        ) {
                            view.showServerError(e.error!!.message)
                        } else {
                            view.showError(StringUtils.getErrorMessage(view.context!!, e)!!)
                        }
                    })

            disposables!!.add(disposable)
        }
    }

    // Looks for the next file still awaiting review after the current one, then wraps around to the start.
    private fun findNextPendingIndex(): Int {
        // Example with states [APPROVED, INITIAL, APPROVED, INITIAL]: from currentIndex 2 this
        // loop returns 3, and from currentIndex 3 it finds nothing and the loop below returns 1.
        // The current index is never returned, so -1 means no other file is pending.
        for (i in currentIndex + 1 until files.size) {
            if (files[i].approvalState == FileItem.ApprovalState.INITIAL) {
                return i
            }
        }
        for (i in 0 until currentIndex) {
            if (files[i].approvalState == FileItem.ApprovalState.INITIAL) {
                return i
            }
        }
        return -1
    }

    /**
     * Shows the file and reports it to the server the first time a new file is viewed; isNew must
     * be non-null.
     */
    private fun processFile(fileInfo: FileItem) {
        view.showFileInfo(fileInfo)
        if (fileInfo.isNew!!) {
            updateFileInfo(fileInfo)
        }
    }

    override fun uploadFile(withCategory: Boolean) {
        if (currentIndex >= 0 && currentIndex < files.size) {
            val fileInfo = files[currentIndex]
            // Stores the milestone name found for the file's task in localPath, or null when no
            // task matches.
            fileInfo.localPath = findCategoryName(loanFolder, fileInfo)
            if (withCategory) {
                // With a category, a file that is already approved and successfully synced is not
                // reopened; the view only shows a message.
                if (fileInfo.approvalState == FileItem.ApprovalState.APPROVED
                        && fileInfo.syncStatus == FileItem.SyncStatus.SUCCESS
                ) {
                    view.showApprovedMessage()
                } else {
                    view.openFileWithCategory(fileInfo, loanFolder.loanId!!, loanFolder.owner!!.userId!!)
                }
            } else {
                view.openFile(fileInfo, loanFolder.loanId!!)
            }
        }
    }

    // Name of the milestone whose tasks contain the file's task.
    private fun findCategoryName(folder: Loan, fileInfo: FileItem): String? {
        val taskId = fileInfo.taskId ?: return null
        // Returns the first match in milestone order and skips null sections or task lists, but
        // milestones itself must be non-null.
        for (section in folder.milestones!!) {
            if (section != null && section.getTasks() != null) {
                for (task in section.getTasks()!!) {
                    if (taskId == task.taskId) {
                        return section.getName()
                    }
                }
            }
        }
        return null
    }

    private fun updateFileInfo(fileInfo: FileItem) {
        // isNew is cleared before the request, so a failed update is not sent again when the file
        // is shown later; success does nothing further.
        fileInfo.isNew = false
        val disposable = BaseApiV2Manager.updateFileStatus(loanFolder.loanId, fileInfo)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { e ->
                    XLog.tag(TAG).e("update fileInfo info [FAILURE], error: " + e.message, e)
                    view.showError(StringUtils.getErrorMessage(view.context!!, e)!!)
                })
        disposables!!.add(disposable)
    }

    companion object {
        private val TAG = FileInboxPresenter::class.java.simpleName
    }
}
