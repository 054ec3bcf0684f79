/*
 * Click listener that cancels its dialog on any button press.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.DialogInterface

internal object CancelDialogOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
