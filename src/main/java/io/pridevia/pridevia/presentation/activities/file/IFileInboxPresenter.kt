/*
 * Actions the file review screen sends to its presenter: approve or reject, move between pending
 * files, and open or upload the current file.
 */
package io.pridevia.pridevia.presentation.activities.file

import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface IFileInboxPresenter : ScreenCallbacks {
    fun setApproval(isApproved: Boolean)

    fun onFileChanged(selectedCategory: String?)

    fun moveToNextPending()

    fun moveNext()

    fun showFileDetails()

    fun uploadFile(withCategory: Boolean)

    fun showCurrentFile()

    fun rejectFile(comment: String?)
}
