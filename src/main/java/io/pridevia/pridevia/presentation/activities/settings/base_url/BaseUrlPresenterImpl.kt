/*
 * Backs the base-URL settings screen and pushes each change to BaseUrlView. It keeps the built-in
 * servers from ServerConfig and a set of custom server names loaded from AppPreferences. It also
 * tracks the URL the user has picked and the add-server dialog's text and visibility. The picked
 * URL lives only in memory until clearSession applies it to ApiClient and stores it. getState and
 * restoreState carry the selection and the dialog across recreation with the same three keys.
 */
package io.pridevia.pridevia.presentation.activities.settings.base_url

import android.os.Bundle
import android.text.TextUtils
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.chat.ApiClient
import io.pridevia.pridevia.chat.ServerConfig
import io.pridevia.pridevia.presentation.utils.LogHelper
import io.pridevia.pridevia.presentation.utils.StringUtils

class BaseUrlPresenterImpl : BaseUrlPresenter {
    companion object {
    }

    private val view: BaseUrlView
    private var selectedUrl : String? = null
    private var addServerDialogVisible = false
    private var addServerDialogText: String? = null
    /**
     * Custom server names passed to the view on every showServers call; saveServerName adds to it
     * and deleteCustomServer removes from it, each also calling AppPreferences.
     */
    private var servers: MutableSet<String?> = HashSet()

    /**
     * True when AppPreferences holds a passcode; the constructor passes its negation to the view
     * as the visible flag.
     */
    private var serverSelected: Boolean

    constructor(view: BaseUrlView) {
        this.view = view
        servers = AppPreferences.getInstance()?.getCustomServerNames() as MutableSet<String?>
        serverSelected = (AppPreferences.getInstance()?.getPasscode() != null)
        view.showServers(ServerConfig.servers, servers, ApiClient.getBaseUrl(), !serverSelected)
    }

    override fun onHidden() {

    }

    override fun onShown() {
        // selectedUrl stays null until the user picks a server or state is restored, so on a first
        // show the view receives null as the selection.
        view.showServers(ServerConfig.servers, servers, selectedUrl, ApiClient.getBaseUrl())
    }

    override fun getState(): Bundle {
        val bundle = Bundle()
        bundle.putString("selectedBaseUrl", selectedUrl)
        bundle.putBoolean("addServerDialogVisible", addServerDialogVisible)
        // This key's spelling must match the one in restoreState exactly, or the dialog text comes
        // back as null.
        bundle.putString("addServerDialogTExt", addServerDialogText)
        return bundle
    }

    override fun confirmInvalidName() {
        view.showAddServerDialog(addServerDialogText)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // savedInstanceState must not be null; the !! throws otherwise.
        selectedUrl = savedInstanceState!!.getString("selectedBaseUrl")
        addServerDialogVisible = savedInstanceState.getBoolean("addServerDialogVisible")
        addServerDialogText = savedInstanceState.getString("addServerDialogTExt")
        view.showServers(ServerConfig.servers, servers, selectedUrl, ApiClient.getBaseUrl())
        // Reopens the add-server dialog with the text that was typed before recreation.
        if (addServerDialogVisible) view.showAddServerDialog(addServerDialogText)
    }

    override fun onAddServerClicked() {
        view.showAddServerDialog("")
    }
    override fun setDialogVisible(visible: Boolean) {
        addServerDialogVisible = visible
    }

    override fun onServerNameChanged(name: String) {
        addServerDialogText = name
    }

    override fun saveServerName() {
        // Uses the text recorded by onServerNameChanged; if that was never called the !! throws.
        // The name is accepted only when StringUtils.containsDot returns true.
        val url = addServerDialogText!!
        if (StringUtils.containsDot(url)) {
            servers.add(url)
            AppPreferences.getInstance()?.disableCustomServer(url)
            view.showServerAdded(url)
        } else {
            view.showInvalidServer()
        }
    }

    override fun requestDelete(url: String) {
        view.showUrlError(url)
    }

    override fun clearSession() {
        // TextUtils.isEmpty is true for both null and an empty string, so with nothing selected
        // this throws before ApiClient or the preferences change.
        if (TextUtils.isEmpty(selectedUrl)) {
            throw RuntimeException("The URL is empty")
        }
        val url: String = selectedUrl!!

        // ApiClient is switched to the new URL before the URL is persisted.
        ApiClient.resetBaseUrl(url);

        // Sauvegarder l'URL sélectionnée
        AppPreferences.getInstance()?.setBaseUrl(url)
    }

    override fun selectBaseUrl(url: String) {
        selectedUrl = url
        view.showServers(ServerConfig.servers, servers, selectedUrl, ApiClient.getBaseUrl())
    }

    override fun saveBaseUrl() {
        val prefs = AppPreferences.getInstance()
        // No stored passcode leads to showHasServer; a stored passcode leads to showContinue.
        if (prefs?.getPasscode() == null) view.showHasServer() else view.showContinue()
    }

    override fun performLogout() {
        view.showContinue()
    }

    override fun deleteCustomServer(url: String?) {
        // The name is compared in its https-prefixed form with ApiClient.getBaseUrl(), so the server in
        // use is never removed.
        if (StringUtils.withHttpsPrefix(url) == ApiClient.getBaseUrl()) {
            view.showDuplicateError()
        } else {
            // url must be non-null in this branch, because the removal from AppPreferences below
            // uses !!.
            servers.remove(url)
            AppPreferences.getInstance()?.removeCustomServer(url!!)
            view.showServerRemoved(url)
            // If the removed server was the pending selection, the selection falls back to the URL
            // ApiClient is using, so it never names a deleted entry.
            if (StringUtils.withHttpsPrefix(url) == selectedUrl) {
                selectedUrl = ApiClient.getBaseUrl()
                view.setSelectedUrl(selectedUrl)
            }
        }
    }

    override fun sendLogs() {
        // Throws if the view has no activity attached.
        val activity = view.activity!!
        LogHelper.sendLogsByEmail(activity)
    }
}
