/*
 * Holds one LeadInfo and pushes it into a CoborrowerView. Both constructors set the lead, either
 * directly or from a Bundle, and then fill the view. Each user action forwards the lead to a view
 * navigation call. The lead is the only state, and it travels through getState and restoreState
 * under a single key.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions

class CoborrowerPresenterImpl : CoborrowerPresenter {

  companion object {
    private val EXTRA_LEAD_INFO = "LEAD_INFO_EXTRA"
  }
  private val view: CoborrowerView
  private var lead: LeadInfo? = null

  constructor(view: CoborrowerView, lead: LeadInfo?) {
    this.view = view
    this.lead = lead
    populateView()
  }

  constructor(view: CoborrowerView, initialState: Bundle) {
    this.view = view
    restoreState(initialState)
    populateView()
  }

  /**
   * Needs a non-null lead whose members are non-null. The title is built from the owner's last
   * name and is set only when an owner exists.
   */
  private fun populateView() {
    view.showCoborrowers(lead!!.getOrCreateMembers()!!)
    view.showCoborrower(lead!!.owner)
    if (lead!!.owner != null) {
      view.setCoborrowersTitle(view.context.getString(R.string.please_add_coborrowers, lead!!.owner!!.lastName))
    }
    view.setNextButtonText(view.context.getString(R.string.next))
  }

  override fun onHidden() {

  }

  override fun onShown() {

  }

  override fun restoreState(getState: Bundle) {
    this.lead = getState.getParcelable(EXTRA_LEAD_INFO)
  }

  override fun onNextClicked() {
    view.showLead(lead)
  }

  override fun getState(): Bundle {
    val getState = Bundle()
    getState.putParcelable(EXTRA_LEAD_INFO, lead)
    return getState
  }

  override fun onEditLead() {
    view.showLeadDetails(lead)
  }

  override fun onCoborrowerSelected(userUserWithInvitationOptions: UserWithInvitationOptions){
    view.showLeadWithCoborrower(lead, userUserWithInvitationOptions)
  }
}
