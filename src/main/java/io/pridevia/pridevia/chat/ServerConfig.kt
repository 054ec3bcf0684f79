/*
 * Lists the selectable servers with their name resources and picks the default base URL by tenant.
 */
package io.pridevia.pridevia.chat

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.config.AppPreferences

object ServerConfig {

    class ServerEntry(val nameRes: Int, val url: String)

    val servers = listOf(
        ServerEntry(R.string.dev_server_name, "https://dev.lender.example/"),
        ServerEntry(R.string.stage_server_name, "https://stage.lender.example/")
    )

    /**
     * Production tenants get the production URL; every other tenant gets the same URL as the dev
     * entry.
     */
    val baseUrl: String
        get() {
            return if (AppConfig.isProductionTenant()) {
                "https://app.lender.example/"
            } else {
                "https://dev.lender.example/"
            }
        }

    fun getSessionId(): String {
        val prefs = AppPreferences.getInstance()
        return prefs!!.getBaseUrl()!!
    }

    /**
     * Matches ApiClient's current base URL exactly against the list; any other URL reports
     * custom_server.
     */
    fun findServerNameRes(): Int {
        val baseUrl = ApiClient.getBaseUrl()
        for (server in servers) {
            if (server.url == baseUrl) return server.nameRes
        }
        return R.string.custom_server
    }
}
