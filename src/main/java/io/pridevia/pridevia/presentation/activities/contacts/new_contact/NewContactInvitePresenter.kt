/*
 * Drives the screen for adding a real-estate-agent contact and sending that contact an invite. A
 * constructor either seeds the form from an optional user or restores saved state from a Bundle,
 * and then initView sets up the view with a single selectable role. onShown creates a fresh
 * CompositeDisposable and pushes the stored form values to the view. onHidden clears it, so
 * inviteContact, which adds to disposables through !!, must run between those two calls.
 * onNextClicked sends the invite, and on success a User built from the form and the returned id
 * goes to view.showContact; getState and restoreState round-trip inviteChecked, createLead and
 * role.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import android.os.Bundle
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.user.InvitationType
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.entities.user.User.UserRole
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.chat.BaseApiV2Manager

class NewContactInvitePresenter : NewContactBasePresenter, NewContactPresenter {

    companion object {
        val TAG = NewContactInvitePresenter::class.java.simpleName

    }

    private var disposables: CompositeDisposable? = null
    private var inviteChecked: Boolean = false
    private var createLead: Boolean = false
    /**
     * Starts from the base class default and is overwritten by restoreState when the presenter is
     * rebuilt from a Bundle.
     */
    private var role: UserRole? = NewContactBasePresenter.getDefaultContactType()

    /**
     * The !! throws if view is null. inviteChecked is the inverse of createLead, so
     * createLead=false leaves the invite checked.
     */
    constructor(view: NewContactView?, mode: ContactMode?, user: UserWithInvitationOptions?, createLead: Boolean) : super(view!!, mode) {
        if (user != null) {
            setFirstNameValue(user.firstName)
            setLastNameValue(user.lastName)
            setEmailValue(user.email)
            setPhoneValue(user.phoneNumber)
        }
        inviteChecked = !createLead
        this.createLead = createLead
        initView()
    }

    constructor(view: NewContactView?, bundle: Bundle) : super(view!!, bundle) {
        restoreState(bundle)
        initView()
    }

    private fun initView() {
        view.setLoadingIndicator(false)
        view.showMessage(R.string.new_contact, R.string.add_new_contact)
        view.showProgressTitle(R.string.add_contact)
        view.setLoanPurposeEnabled(false)
        view.setFormEnabled(false)
        view.setInviteVisible(true)
        view.setAccountSelectorVisible(false)
        // The list holds only REAL_ESTATE_AGENT, and the current role is passed as the selection.
        val roles = ArrayList<UserRole>()
        roles.add(UserRole.REAL_ESTATE_AGENT)
        view.showRoles(roles, role)
        view.setInviteCheckboxVisible(false)
        // Applies the agent-field visibility that matches the current role.
        setRole(role)
    }

    private fun updateNextButton() {
        // Submit is enabled only when all four base flags are true at once.
        view.setSubmitEnabled(isBusyValue() && isValidValue() && isLoadedValue() && isNextEnabled())
    }

    private fun inviteContact(sendEmail: Boolean) {
        XLog.tag(TAG).d("inviteLoBorrower ${getFirstName()} ${getLastName()} ${getEmail()}")
        view.setBusy(true)

        val invite = InviteUserModel()
        invite.firstName = getFirstName()
        invite.lastName = getLastName()
        invite.email = getEmail()
        invite.phone = getPhone()
        invite.type = InviteUserModel.InviteRole.REAL_ESTATE_AGENT
        // With sendEmail=false, which is what onNextClicked passes, the request uses
        // InvitationType.NONE.
        val observable = BaseApiV2Manager.inviteUser(invite, if (sendEmail) InvitationType.EMAIL else InvitationType.NONE)

        // Results are observed on the main thread because both callbacks touch the view.
        val disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                { newContact ->
                    XLog.tag(TAG).d("onNext $newContact")
                    view.setBusy(false)
                    // Only userId comes from the response. Names, email and phone are read from
                    // the form when the callback runs.
                    val user = User()
                    user.userId = newContact.userId
                    user.isEmailValid = true
                    user.phone = getPhone()
                    user.firstName = getFirstName()
                    user.lastName = getLastName()
                    user.email = getEmail()
                    user.role = UserRole.REAL_ESTATE_AGENT
                    view.showContact(user, true, false, true)
                }, { e ->
            view.setBusy(false)
            XLog.tag(TAG).e("onError", e)
            view.showError(e)
        })
        // This requires onShown to have created disposables; before that the !! throws.
        disposables!!.add(disposable)

    }

    override fun onHidden() {
        // Clearing disposes any pending invite so its callbacks no longer reach a hidden view.
        disposables?.clear()
    }

    override fun onCancelClicked() {
        view.finish()
    }

    override fun showLoading() {
        view.setContactMode(getMode())
    }

    override fun onSaveClicked() {
        view.setContactRole(role)
    }

    override fun restoreState(bundle: Bundle?) {
        // The bundle must be non-null, and the keys must match those written in getState.
        inviteChecked = bundle!!.getBoolean("inviteChecked")
        createLead = bundle.getBoolean("createLead")
        // The role was stored as its int value and fromValue maps it back.
        role = UserRole.fromValue(bundle.getInt("EXTRA_ROLE"))
        super.restoreState(bundle)
    }

    override fun setInviteEnabled(checked: Boolean) {
        inviteChecked = checked
        // inviteChecked is always stored, but the checkbox is mirrored only in real-estate-agent
        // user mode.
        if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_REAL_ESTATE_AGENT) {
            view.setInviteCheckboxChecked(checked)
        }
    }

    override fun getState(): Bundle {
        val bundle = super.getState()!!
        bundle.putBoolean("inviteChecked", inviteChecked)
        bundle.putBoolean("createLead", createLead)
        // The !! throws if role is null when state is saved.
        bundle.putInt("EXTRA_ROLE", role!!.value)
        return bundle
    }

    override fun setValid(valid: Boolean) {
        super.setValidFlag(valid)
        updateNextButton()
    }

    override fun setBusy(busy: Boolean) {
        super.setBusyFlag(busy)
        updateNextButton()
    }

    override fun onNextClicked() {
        // For any other role, Next does nothing.
        if (role == UserRole.REAL_ESTATE_AGENT) {
            inviteContact(false)
        }
    }


    override fun onShown() {
        // Each show replaces the container, which onHidden clears.
        disposables = CompositeDisposable()

        view.setFirstNameText(getFirstName())
        view.setLastNameText(getLastName())
        view.setEmailText(getEmail())
        view.setPhoneText(getPhone())
        view.setLoanPurpose(getLoanPurpose())
        view.setInviteChecked(inviteChecked)

        updateNextButton()
    }

    override fun onSubmitted() {

    }

    override fun hideLoading() {

    }

    override fun selectLoanPurpose(purpose: Loan.LoanPurpose?) {
        // A null purpose throws here.
        setLoanPurpose(purpose!!)
    }

    override fun showInviteOptions(invited: Boolean, emailed: Boolean, newContact: InviteUserModel?) {

    }

    override fun setRole(role: UserRole?) {
        this.role = role
        // Roles other than BORROWER and REAL_ESTATE_AGENT leave the agent-field visibility as it
        // was.
        when (role) {
            UserRole.BORROWER -> {
                view.setAgentFieldsVisible(false)
            }
            UserRole.REAL_ESTATE_AGENT -> {
                view.setAgentFieldsVisible(true)
            }
            else -> {
            }
        }
    }

    override fun setLoaded(loaded: Boolean) {
        setLoadedFlag(loaded)
        updateNextButton()
    }

}
