/*
 * Callbacks the accounts presenter uses to drive the list screen: dialogs, loading, connection
 * layout, the account list and navigation to other screens.
 */
package io.pridevia.pridevia.presentation.activities.los

import android.content.Context
import io.pridevia.pridevia.model.Integration

interface LosAccountsView {

    fun showNotIncludedDialog()
    fun showConnectionState(b: Boolean)
    fun openContactSales()
    fun getContext(): Context
    fun showMessage(message: String?)
    fun showLoading(loading: Boolean)

    fun openLinkAccount(account: Integration?)
    fun showAccounts(accounts: List<Integration>?)
    fun openAvailableSystems()

}
