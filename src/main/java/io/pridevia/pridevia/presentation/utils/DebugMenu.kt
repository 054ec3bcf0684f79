package io.pridevia.pridevia.presentation.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.chat.ApiClient
import io.pridevia.pridevia.presentation.activities.settings.base_url.SelectBaseUrlActivity

/**
 * The hidden debug menu: the app version as its title, the API server (which dev and stage tenants can change)
 * and sending the app's logs by email.
 */
object DebugMenu {

    fun show(activity: Activity) {
        val items = arrayOf(ApiClient.getBaseUrl(), activity.getString(R.string.send_logs))
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.version, "2.1.0"))
            .setItems(items) { _, which ->
                when (which) {
                    0 -> if (TenantConfig.isDevStageTenant()) SelectBaseUrlActivity.start(activity)
                    1 -> LogHelper.sendLogsByEmail(activity)
                }
            }
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
