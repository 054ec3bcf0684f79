/*
 * Shared dialog-button listener whose only action is to cancel the dialog it belongs to.
 */
package io.pridevia.pridevia.presentation.activities.settings

import android.content.DialogInterface

internal object SupportCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
