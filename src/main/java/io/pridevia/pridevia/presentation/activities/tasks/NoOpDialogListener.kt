/*
 * Dialog click listener that ignores every click and leaves the dialog untouched.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.DialogInterface

internal object NoOpDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
