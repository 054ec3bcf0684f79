/*
 * Presenter contract for the coborrower screen: its state round-trips through restoreState and
 * getState, and user actions arrive as next, edit-lead and coborrower-selected calls.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface CoborrowerPresenter : ScreenCallbacks {
  fun restoreState(getState: Bundle)

  fun onNextClicked()

  fun getState(): Bundle

  fun onEditLead()

  fun onCoborrowerSelected(user: UserWithInvitationOptions)
}
