/*
 * View contract for a contact invite screen. It toggles the title, search, list, select-all,
 * checkable rows, progress and buttons. It adds contacts and updates them by position, and sets
 * texts, hints and field errors.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.content.Context
import io.pridevia.pridevia.domain.entities.user.User

interface ContactInviteView {

  /**
   * Nullable here, unlike the context of the other views.
   */
  val context: Context?

  fun setTitleVisible(visible: Boolean)

  fun setSearchEnabled(enabled: Boolean)

  fun setListVisible(visible: Boolean)

  fun setSelectAllVisible(visible: Boolean)

  fun showTitle(title: String)

  fun addContact(user: User?)

  fun updateContact(position: Int, user: User?)

  fun setNextEnabled(enabled: Boolean)

  fun showDialogText(text: String)

  fun setCheckable(checkable: Boolean)

  fun setRefreshing(refreshing: Boolean)

  fun setProgressVisible(refreshing: Boolean, equalWeight: Boolean)

  fun showSubtitle(subtitle: String)

  fun showMessage(message: String)

  fun setHint(text: CharSequence)

  fun showPhoneError(error: String?)

  fun showNameError(error: String)

  fun showEmailError(error: String)

  fun showWarning(error: String)

  fun showInfo(message: String?)

  /**
   * The remind-all and invite-all buttons are enabled independently.
   */
  fun setButtonsEnabled(remindAllEnabled: Boolean, inviteAllEnabled: Boolean)
}
