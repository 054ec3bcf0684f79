/*
 * Defines the calls the base-URL presenter makes on its screen. The two showServers overloads
 * differ in their last arguments: one takes the selected and current base URLs, the other a URL
 * and a visibility flag. activity is used for sending logs.
 */
package io.pridevia.pridevia.presentation.activities.settings.base_url

import android.app.Activity
import io.pridevia.pridevia.chat.ServerConfig

interface BaseUrlView {
    fun showServers(servers: List<ServerConfig.ServerEntry>, customServers: Set<String?>, selectedUrl: String?, baseUrl: String?)
    fun showServers(servers: List<ServerConfig.ServerEntry>, customServers: Set<String?>, url: String?, visible: Boolean)
    val activity: Activity?
    fun showContinue()
    fun showHasServer()
    fun showUrlError(url: String?)
    fun showDuplicateError()
    fun showInvalidServer()
    fun showAddServerDialog(name: String?)
    fun showServerAdded(url: String?)
    fun setSelectedUrl(url: String?)
    fun showServerRemoved(url: String?)
}
