package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import io.pridevia.pridevia.data.models.user.User
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface ContactSelectionView : ScreenCallbacks {
  /**
   * The Bundle must be non-null, so callers check for null before calling.
   */
  fun restoreState(state: Bundle)
  fun getState(): Bundle

  fun showContacts()
  fun hideProgress()

  fun showSearchQuery(query: String)
  fun showRemindDialog()
  fun showEmptyState()
  fun showSelectedContact(u: User)

  fun showInviteDialog()
}
