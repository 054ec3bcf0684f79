/*
 * Contract for a ScreenCallbacks screen that shows a contact's details with email and phone access
 * flags, optionally with a relationship and loan-number selection, and exposes its Bundle state,
 * its lead, flow end and submit.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface CoborrowerContactsView : ScreenCallbacks {

  fun getState(): Bundle
  fun showContactDetails(item: UserWithInvitationOptions, hasEmailAccess: Boolean, hasPhoneAccess: Boolean)
  fun showContactDetailsWithRelation(item: UserWithInvitationOptions, hasEmailAccess: Boolean, hasPhoneAccess:
    Boolean, relationShip: String, loanNumberSelected: Boolean)

  fun getLead(): LeadInfo
  fun finishFlow()
  fun submit()
}
