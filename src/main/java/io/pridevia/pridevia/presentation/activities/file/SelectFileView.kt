/*
 * View contract for showing one file, its title and selection state, and returning the choice.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.content.Context
import io.pridevia.pridevia.model.FileItem

interface SelectFileView {
    val context: Context?

    fun showFile(fileInfo: FileItem?)

    fun showTitle(title: String?)

    fun showSelectedState(isSelected: Boolean)

    fun returnResult(fileInfo: FileItem?, isSelected: Boolean)
}
