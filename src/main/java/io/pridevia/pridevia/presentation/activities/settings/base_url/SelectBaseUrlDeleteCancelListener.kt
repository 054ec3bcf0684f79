/*
 * Listener for the delete-confirmation dialog that only cancels the dialog, so the server list
 * stays unchanged.
 */
package io.pridevia.pridevia.presentation.activities.settings.base_url

import android.content.DialogInterface

internal object SelectBaseUrlDeleteCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
