/*
 * Shows one fixed FileItem on its view each time the screen is shown; hiding the screen does
 * nothing.
 */
package io.pridevia.pridevia.presentation.activities.file

import io.pridevia.pridevia.model.FileItem

class FileDetailsPresenterImpl constructor(fileDetailsView_: FileDetailsView,
                                           fileInfo_: FileItem) : FileDetailsPresenter {
    private val view: FileDetailsView = fileDetailsView_
    private val fileInfo: FileItem = fileInfo_

    /**
     * Runs again on every show, so the view is refilled each time.
     */
    override fun onShown() {
        view.showFileInfo(fileInfo)
    }

    override fun onHidden() {
    }
}
