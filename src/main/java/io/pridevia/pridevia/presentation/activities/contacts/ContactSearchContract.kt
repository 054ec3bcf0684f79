/*
 * Presenter contract for contact search on top of the screen callbacks: Bundle save and restore,
 * query changes, error and result-count reporting, picking a contact and going back.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import io.pridevia.pridevia.model.ContactInfo
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface ContactSearchContract: ScreenCallbacks {
    fun getState(): Bundle

    fun restoreState(state: Bundle?)

    fun onQueryChanged(query: String?)

    fun showSearchError(message: String?)

    fun showResultCount(message: String?)

    fun onContactPicked(contact: ContactInfo?)

    fun onBack()
}
