/*
 * Holds the selected flag for one file and keeps the view in step with it: onShown shows the file,
 * its state and the title, and toggleSelection flips the flag.
 */
package io.pridevia.pridevia.presentation.activities.file

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.FileItem

class SelectFilePresenter constructor(selectFileView_: SelectFileView,
                                      fileInfo_: FileItem,
                                      private var isSelected: Boolean) : ISelectFilePresenter {

    private val view: SelectFileView = selectFileView_
    private val fileInfo: FileItem = fileInfo_

    override fun onShown() {
        view.showFile(fileInfo)
        view.showSelectedState(isSelected)
        view.showTitle(view.context!!.getString(R.string.select_files))
    }

    override fun onHidden() {

    }

    /**
     * The view is redrawn before the result is written, and each toggle writes a fresh result.
     */
    override fun toggleSelection() {
        isSelected = !isSelected
        view.showSelectedState(isSelected)
        view.returnResult(fileInfo, isSelected)
    }

    companion object {
        private val TAG = SelectFilePresenter::class.java.simpleName
    }
}
