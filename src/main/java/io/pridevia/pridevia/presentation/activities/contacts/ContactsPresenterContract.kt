/*
 * Presenter contract for the contact list on top of the screen callbacks: Bundle save and restore,
 * filter check and apply, messages, contact selection and filter clicks.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface ContactsPresenterContract: ScreenCallbacks {
    fun getState(): Bundle

    fun restoreState(state: Bundle?)

    fun onApplyFilter()

    fun isFilterEnabled(): Boolean

    fun onMessage(message: String?)

    fun onContactSelected(user: User?)

    fun onFilterClick()
}
