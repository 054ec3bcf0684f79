/*
 * Actions the accounts list screen forwards to its presenter, on top of the ScreenCallbacks it
 * also receives.
 */
package io.pridevia.pridevia.presentation.activities.los

import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface LosAccountsPresentation : ScreenCallbacks {

    fun linkAccount(account: Integration?)

    fun search(string: String?)

    fun addAccount()

    fun connect()

}
