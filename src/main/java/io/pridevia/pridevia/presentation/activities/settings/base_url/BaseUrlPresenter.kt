/*
 * Declares the calls that the server-picker screen makes into its presenter: selecting, saving,
 * adding and deleting servers, logging out, sending logs, and saving and restoring its state as a
 * Bundle. Through ScreenCallbacks it also receives onShown and onHidden, which the screen calls
 * from onStart and onStop.
 */
package io.pridevia.pridevia.presentation.activities.settings.base_url

import android.os.Bundle

import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface BaseUrlPresenter : ScreenCallbacks {
    fun selectBaseUrl(serveUrl: String)

    fun saveBaseUrl()

    fun deleteCustomServer(serverUrl: String?)

    fun requestDelete(serverName: String)

    fun onAddServerClicked()

    fun onServerNameChanged(serverName: String)

    fun confirmInvalidName()

    fun saveServerName()

    fun performLogout()

    fun clearSession()

    fun getState(): Bundle

    fun restoreState(state: Bundle?)

    fun sendLogs()

    fun setDialogVisible(dialogVisible: Boolean)
}
