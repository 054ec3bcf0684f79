/*
 * Cancels the clicked dialog, ignoring which button or item was chosen.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.DialogInterface

internal object CancelDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
