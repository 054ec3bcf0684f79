package io.pridevia.pridevia.ui.adapters

import android.view.View
import io.pridevia.pridevia.adapters.FileListAdapter2

/**
 * The files of a loan folder under its "add file" row, as FileListAdapter2 lists them: a tap on a
 * file selects it, its menu asks for its actions, and the add row reports to the click listener.
 * Nothing reacts while the adapter is not enabled.
 */
class LoanFolderFilesAdapter(
    fileListener: FileActionListener?,
    addListener: View.OnClickListener,
    enabled: Boolean
) : FileListAdapter2(fileListener, addListener, enabled) {

    interface FileActionListener : FileListAdapter2.FileActionListener
}
