package io.pridevia.pridevia.ui.adapters

import android.view.View
import io.pridevia.pridevia.adapters.AddableFileListAdapter

/**
 * The files of a loan folder under its "add file" row, as AddableFileListAdapter lists them: a tap on a
 * file selects it, its menu asks for its actions, and the add row reports to the click listener.
 * Nothing reacts while the adapter is not enabled.
 */
class LoanFolderFilesAdapter(
    fileListener: FileActionListener?,
    addListener: View.OnClickListener,
    enabled: Boolean
) : AddableFileListAdapter(fileListener, addListener, enabled) {

    interface FileActionListener : AddableFileListAdapter.FileActionListener
}
