/*
 * View contract for picking contacts: it shows a list, errors, loading state and a phone number,
 * adds a chosen coborrower, and sets the button and search texts and the search visibility.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.content.Context
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions

interface ContactPickerView {
  val context: Context

  fun showContacts(contacts: List<UserWithInvitationOptions>)

  fun showError(error: String)

  fun showContactInfo(message: String, phone: String)

  fun setLoading(loading: Boolean)

  fun addCoborrower(coborrower: UserWithInvitationOptions)

  fun setButtonText(text: String)

  fun setSearchTitle(text: String)

  fun setSearchVisible(visible: Boolean)

  fun showPhoneNumber(phoneNumber: String)
}
