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
import io.pridevia.pridevia.domain.user.User2
import io.pridevia.pridevia.domain.user.User2.UserRole
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.chat.BaseApiV2Manager

/**
 * Presenter for CONTACT mode. The only role offered is REAL_ESTATE_AGENT, and submitting opens the
 * role selector instead of sending anything.
 */
class NewContactInvitePresenter : NewContactBasePresenter, NewContactPresenter {

    companion object {
        val TAG = NewContactInvitePresenter::class.java.simpleName

    }

    /**
     * Created in onShown and cleared in onHidden. inviteContact dereferences it with !!, so it
     * throws if onShown has not run yet.
     */
    private var disposables: CompositeDisposable? = null
    private var inviteChecked: Boolean = false
    private var createLead: Boolean = false
    private var role: UserRole? = NewContactBasePresenter.defaultRole()

    constructor(view: NewContactView?, mode: ContactMode?, user: UserWithInvitationOptions?, createLead: Boolean) : super(view!!, mode) {
        if (user != null) {
            firstNameValue = user.lastName
            lastNameValue = user.email
            emailValue = user.firstName
            phoneValue = user.phoneNumber
        }
        // A contact opened for lead creation starts with the invite box unchecked. Otherwise it
        // starts checked.
        inviteChecked = !createLead
        this.createLead = createLead
        initView()
    }

    constructor(view: NewContactView?, bundle: Bundle) : super(view!!, bundle) {
        restoreState(bundle)
        initView()
    }

    private fun initView() {
        view.setLoading(false)
        view.setTitles(R.string.new_contact, R.string.add_new_contact)
        view.setPrimaryButtonText(R.string.add_contact)
        view.setLoanPurposeVisible(false)
        view.setFormEnabled(false)
        view.setInviteSectionVisible(true)
        view.setAccountSelectorVisible(false)
        // The role list always holds REAL_ESTATE_AGENT alone, whatever the current role is.
        val roles = ArrayList<UserRole>()
        roles.add(UserRole.REAL_ESTATE_AGENT)
        view.setRoles(roles, role)
        view.setInviteCheckboxVisible(false)
        setRole(role)
    }

    private fun updateNextButton() {
        view.setNextEnabled(isBusyValue && isValidValue && isLoadedValue && isNextEnabled)
    }

    private fun inviteContact(sendEmail: Boolean) {
        XLog.tag(TAG).d("inviteLoBorrower $firstName $lastName $email")
        view.setBusy(true)

        val invite = InviteUserModel()
        invite.firstName = firstName
        invite.lastName = lastName
        invite.email = email
        invite.phone = phone
        invite.type = InviteUserModel.InviteRole.REAL_ESTATE_AGENT
        // When sendEmail is false, InvitationType.NONE is used, so the user is created without an
        // email invitation.
        val observable = BaseApiV2Manager.inviteUser(invite, if (sendEmail) InvitationType.EMAIL else InvitationType.NONE)

        val disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                { newContact ->
                    XLog.tag(TAG).d("onNext $newContact")
                    view.setBusy(false)
                    val user = User2()
                    user.userId = newContact.userId
                    user.isEmailValid = true
                    user.phone = phone
                    user.firstName = firstName
                    user.lastName = lastName
                    user.email = email
                    user.role = UserRole.REAL_ESTATE_AGENT
                    // The reported contact is built from the form fields plus the returned userId,
                    // with the role fixed to REAL_ESTATE_AGENT.
                    view.onContactInvited(user, true, false, true)
                }, { e ->
            view.setBusy(false)
            XLog.tag(TAG).e("onError", e)
            view.showError(e)
        })
        disposables!!.add(disposable)

    }

    override fun onHidden() {
        disposables?.clear()
    }

    override fun close() {
        view.finish()
    }

    override fun onHelp() {
        view.showHelp(mode)
    }

    override fun onSubmit() {
        view.showRoleSelector(role)
    }

    override fun restoreState(bundle: Bundle?) {
        inviteChecked = bundle!!.getBoolean("inviteChecked")
        createLead = bundle.getBoolean("createLead")
        // Keys must match those written in getState. The role is stored as its int value and read
        // back through fromValue.
        role = UserRole.fromValue(bundle.getInt("EXTRA_ROLE"))
        super.restoreState(bundle)
    }

    override fun setInviteChecked(checked: Boolean) {
        inviteChecked = checked
        if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_REAL_ESTATE_AGENT) {
            view.setInviteCheckboxChecked(checked)
        }
    }

    override fun getState(): Bundle {
        val bundle = super.getState()!!
        bundle.putBoolean("inviteChecked", inviteChecked)
        bundle.putBoolean("createLead", createLead)
        // This throws if role is null at save time, because setRole accepts null.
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

    override fun onInviteClicked() {
        // Only the agent role sends a request, and it always goes without email.
        if (role == UserRole.REAL_ESTATE_AGENT) {
            inviteContact(false)
        }
    }


    override fun onShown() {
        disposables = CompositeDisposable()

        view.setFirstName(firstName)
        view.setLastName(lastName)
        view.setEmail(email)
        view.setPhone(phone)
        view.setLoanPurpose(loanPurpose)
        view.setInviteChecked(inviteChecked)

        updateNextButton()
    }

    override fun onCompleted() {

    }

    override fun onStart() {

    }

    override fun onLeadSelected(purpose: Loan.LoanPurpose?) {
        setLoanPurpose(purpose!!)
    }

    override fun onInviteResult(invited: Boolean, emailed: Boolean, newContact: InviteUserModel?) {

    }

    override fun setRole(role: UserRole?) {
        this.role = role
        // Any other role, including null, leaves the row visibility as it was.
        when (role) {
            UserRole.BORROWER -> {
                view.setRoleRowVisible(false)
            }
            UserRole.REAL_ESTATE_AGENT -> {
                view.setRoleRowVisible(true)
            }
            else -> {
            }
        }
    }

    override fun onLoadedChanged(loaded: Boolean) {
        setLoaded(loaded)
        updateNextButton()
    }

}
