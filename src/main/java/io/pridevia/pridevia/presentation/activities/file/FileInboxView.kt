/*
 * View contract for the file review screen: it shows the file and its progress, opens files for
 * viewing or upload, reports errors and busy states, and closes the screen.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.content.Context
import io.pridevia.pridevia.model.FileItem

interface FileInboxView {
    val context: Context?

    fun showFile(fileInfo: FileItem)

    fun showFileInfo(fileInfo: FileItem)

    fun showReason(name: String, hasNext: Boolean)

    fun openDocumentDialog()

    fun openFile(fileInfo: FileItem, loanFolderId: String)

    fun openFileWithCategory(fileInfo: FileItem, loanFolderId: String, documentId: String)

    /**
     * current is a 1-based position, because FileInboxPresenter passes currentIndex + 1.
     */
    fun updateProgress(total: Int, current: Int)

    fun setNextEnabled(isNextEnabled: Boolean)

    fun showError(errorMessage: String)

    fun showServerError(errorMessageId: String?)

    fun setProcessing(isProcessing: Boolean)

    fun setLoading(isLoading: Boolean)

    fun showApprovedMessage()

    fun showNotice(name: String, hasNext: Boolean)

    fun close()
}
