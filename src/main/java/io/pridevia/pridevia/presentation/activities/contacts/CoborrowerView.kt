/*
 * View contract driven by CoborrowerPresenterImpl, which fills in the list, the owner, the title
 * and the button text, and forwards navigation along with the lead.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.content.Context
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions

interface CoborrowerView {
  fun setCoborrowersTitle(title: String)
  fun showLead(lead: LeadInfo?)
  fun showLeadDetails(lead: LeadInfo?)
  fun setNextButtonText(text: String)
  fun showCoborrowers(coborrowers: List<UserWithInvitationOptions>)
  fun showCoborrower(owner: UserWithInvitationOptions?)
  fun showLeadWithCoborrower(lead: LeadInfo?, userInfo: UserWithInvitationOptions)

  /**
   * The presenter uses this to resolve its string resources.
   */
  val context: Context

}
