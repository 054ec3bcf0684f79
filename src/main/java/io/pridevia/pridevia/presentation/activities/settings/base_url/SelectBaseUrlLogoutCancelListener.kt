/*
 * Listener for the logout-confirmation dialog that only cancels the dialog, so no logout starts.
 */
package io.pridevia.pridevia.presentation.activities.settings.base_url

import android.content.DialogInterface

internal object SelectBaseUrlLogoutCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
