/*
 * Declares what the details screen calls on its presenter: state in a Bundle, cancel and continue,
 * the lead actions, the progress toggles and user updates.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

/**
 * Presenter contract of the contact details screen (ContactDetailsPresenter).
 */
interface ContactsPresenter : ScreenCallbacks {
    /**
     * This bundle is later handed back to restoreState, which also accepts null.
     */
    fun getState(): Bundle

    fun restoreState(savedInstanceState: Bundle?)

    fun onCancel()

    fun onContinue()

    fun showLeadInvitation()

    fun submitLead()

    fun showProgress()

    fun hideProgress()

    fun updateUser(user: User?)
}
