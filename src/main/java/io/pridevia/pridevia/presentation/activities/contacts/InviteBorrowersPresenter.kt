/*
 * Drives a contact picker for inviting a lead's owner and members as borrowers. It fills the view
 * from a LeadInfo and keeps a map of per-person SMS invitation status. On submit it copies
 * confirmed values onto each user's phone, then saves the lead through BaseApiV2Manager. Each
 * constructor must supply a lead, directly or from a saved Bundle, before setupView runs, since
 * nearly every method dereferences it with !!. onShown must run before submit or onHidden, because
 * both use the CompositeDisposable it creates.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker

class InviteBorrowersPresenter private constructor(private val view: ContactPickerView) : CoborrowerContactsView {

    /**
     * Keyed by the invitee object itself, so lookups and removals depend on
     * UserWithInvitationOptions equality; each value holds a message string and whether that entry
     * counts as sent.
     */
    private val invitations = HashMap<UserWithInvitationOptions?, InvitationStatus?>()
    private var disposables : CompositeDisposable? = null
    /**
     * True while a save request is in flight, so finishFlow does not start a second submit.
     */
    private var sending = false

    private var lead: LeadInfo? = null

    /**
     * Throws if no lead was supplied or restored.
     */
    override fun getLead(): LeadInfo = lead!!

    constructor(view: ContactPickerView, lead: LeadInfo?) : this(view) {
        this.lead = lead
        setupView()
    }

    constructor(view: ContactPickerView, state: Bundle?) : this(view) {
        restoreState(state)
        setupView()
    }

    /**
     * Shows the view's search only when every tracked invitation is marked sent, so an empty map
     * leaves it visible and a single unsent entry hides it; a null status would throw.
     */
    private fun updateFinishButton(){
        var buttonVisible = true
        for (status in invitations.values){
            if (!status!!.sent){
                buttonVisible = false
                break
            }
        }
        view.setSearchVisible(buttonVisible)
    }

    /**
     * Adds placeholder entries marked not sent for the owner and any SMS-enabled member with no
     * phone number, replacing any earlier entry for that person; people who already have a phone
     * number are left untouched in the map.
     */
    private fun syncInvitations(){
        val owner = lead!!.owner!!
        if (owner.isSendSmsInvite) {
            if (owner.phoneNumber == null || owner.phoneNumber!!.isEmpty()) {
                if (invitations.containsKey(owner)) {
                    invitations.remove(owner)
                }
                invitations.put(owner, InvitationStatus(owner.phoneNumber, false))

            }
        }
        val members:MutableList<UserWithInvitationOptions> = lead!!.getOrCreateMembers()!!
        for (member in members){
            if (!member.isSendSmsInvite) continue
            if (member.phoneNumber == null || member.phoneNumber!!.isEmpty()) {
                if (invitations.containsKey(member)) {
                    invitations.remove(member)
                }
                invitations.put(member, InvitationStatus(owner.phoneNumber, false))

            }
        }
    }

    /**
     * Runs once from each constructor; syncInvitations must come before updateFinishButton, since
     * the latter reads the map the former fills.
     */
    private fun setupView(){
        view.showContacts(this.lead!!.getOrCreateMembers()!!)
        view.addCoborrower(this.lead!!.owner!!)
        val owner = this.lead!!.owner
        owner?.let { view.setSearchTitle(view.context.getString(R.string.please_add_coborrowers, owner.lastName)) }
        view.showPhoneNumber(view.context.getString(R.string.invite_borrowers))
        view.setButtonText(view.context.getString(R.string.button_finish))
        syncInvitations()
        updateFinishButton()
    }

    override fun onShown() {
        disposables = CompositeDisposable()
    }

    override fun onHidden() {
        disposables!!.clear()
    }

    /**
     * For each SMS-enabled person whose status is marked sent, the status message replaces the
     * stored user phone; people with unsent or missing entries keep their phone.
     */
    override fun submit() {
        view.setLoading(true)
        sending = true
        val owner = lead!!.owner!!
        if (owner.isSendSmsInvite) {
            if (invitations.containsKey(owner)) {
                val status = invitations.get(owner)!!
                if (status.sent){
                    owner.user!!.phone = status.message
                }
            }
        }
        val members:MutableList<UserWithInvitationOptions> = lead!!.getOrCreateMembers()!!
        for (member in members){
            if (!member.isSendSmsInvite) continue
            if (invitations.containsKey(member)){
                val status = invitations.get(member)!!
                if (status.sent){
                    member.user!!.phone = status.message
                }
            }
        }
        // The result is handled on the main thread, and both paths clear the loading state and the
        // sending flag; on success the owner is tracked with sendSms false and each member with
        // true, while on failure the error message, or empty text, is shown.
        val subscription = BaseApiV2Manager
                .addLeadInfoDefault(lead!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view.setLoading(false)
                            sending = false
                            inviteBorrower(owner, false)
                            for (member in lead!!.getOrCreateMembers()!!) inviteBorrower(member,true)
                            view.showContactInfo(view.context.getString(R.string.success), view.context.getString(R.string.ok))
                        }, {
                    view.setLoading(false)
                    sending = false
                    view.showError(it.message.orEmpty())
                }
                )
        // Kept so onHidden can clear the request if the screen goes away; throws if onShown was
        // never called.
        disposables!!.add(subscription)
    }

    /**
     * Only the lead is saved; setupView rebuilds the invitation map from it after a restore.
     */
    override fun getState(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("LEAD_INFO_EXTRA", lead)
        return bundle
    }

    override fun finishFlow() {
        if (!isSending()){
            submit()
        }
    }

    fun isSending() : Boolean{
        return sending
    }

    fun restoreState(state: Bundle?) {
        if (state != null) {
            lead = state.getParcelable("LEAD_INFO_EXTRA")
        }
    }

    /**
     * Turning SMS off drops the person's invitation entry; the chosen flags are then written onto
     * the user, and the lead's copy of that member is replaced.
     */
    override fun showContactDetails(user: UserWithInvitationOptions, useEmail: Boolean, sendSms: Boolean) {
        if (!sendSms) invitations.remove(user)
        user!!.isSendSmsInvite = sendSms
        user!!.isSendEmailInvite = useEmail
        lead!!.replaceMember(user)
        updateFinishButton()
    }

    /**
     * Builds a borrower-role User carrying only email and names for analytics; a signed-in user is
     * required.
     */
    private fun inviteBorrower(borrower: UserWithInvitationOptions?, sendSms : Boolean){
        val role = User()
        role.email = borrower!!.email
        role.firstName = borrower.firstName
        role.lastName = borrower.lastName
        role.role = User.UserRole.BORROWER

        AnalyticsTracker.trackUserInvited(view.context, AuthorizedUserManager.getAuthorizedUser()!!,role,sendSms)
    }

    /**
     * Choosing SMS records selectedRelationType as the status message and reSendSms as the sent
     * flag, so a later submit writes that string into the user's phone; with sendSms false the map
     * is left unchanged.
     */
    override fun showContactDetailsWithRelation(
            user: UserWithInvitationOptions,
            useEmail: Boolean,
            sendSms: Boolean,
            selectedRelationType: String,
            reSendSms: Boolean
    ) {
        if (sendSms){
            invitations.remove(user)
            invitations.put(user, InvitationStatus(selectedRelationType, reSendSms))
        }
        updateFinishButton()
    }

    private class InvitationStatus(val message : String?, val sent : Boolean)

    companion object {
        private val TAG = InviteBorrowersPresenter::class.java.simpleName
    }
}
