/*
 * Screen contract that saves and restores Bundle state and shows contacts, the end of progress, a
 * search query, remind and invite dialogs, an empty state and a selected user.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface ContactSelectionView : ScreenCallbacks {
  /**
   * The presenter requires a non-null Bundle.
   */
  fun restoreState(state: Bundle?)
  fun getState(): Bundle

  fun showContacts()
  fun hideProgress()

  fun showSearchQuery(query: String?)
  fun showRemindDialog()
  fun showEmptyState()
  fun showSelectedContact(u: User?)

  fun showInviteDialog()
}
