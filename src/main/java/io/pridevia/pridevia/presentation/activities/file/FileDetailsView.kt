/*
 * View contract that displays the details of one FileItem.
 */
package io.pridevia.pridevia.presentation.activities.file

import io.pridevia.pridevia.model.FileItem

interface FileDetailsView {
    fun showFileInfo(fileInfo: FileItem)
}
