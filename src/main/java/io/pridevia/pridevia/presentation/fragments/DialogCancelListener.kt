/*
 * Click listener that cancels the dialog whose button was pressed, for dismiss-only buttons.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.DialogInterface

internal object DialogCancelListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

}
