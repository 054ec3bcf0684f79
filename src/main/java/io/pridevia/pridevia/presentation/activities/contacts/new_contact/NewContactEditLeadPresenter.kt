/*
 * Drives the new-contact screen when it creates a lead, adds co-borrowers to an existing lead, or
 * edits one co-borrower, with the behaviour chosen by the contact mode. Both constructors fill the
 * presenter's state, either from passed-in contact and lead data or from a saved Bundle, and then
 * call setupView to configure the view for the mode. onShown pushes the stored field values into
 * the view. For a lender creating a lead, it also loads LOS accounts through an Rx chain whose
 * subscription is kept in a disposable set that onHidden clears. On Next, saveContact builds or
 * updates the lead's owner or members, then hands the lead back to the view and finishes. getState
 * and restoreState use the same Bundle keys, so the second constructor can rebuild the saved
 * flags.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import android.os.Bundle
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.user.BorrowerInviteUser
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.chat.BaseApiV2Manager

internal class NewContactEditLeadPresenter : NewContactBasePresenter, NewContactPresenter {

    /**
     * Created in onShown and cleared in onHidden; loadLosAccounts dereferences it with !!, so it
     * must only run after onShown.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Saved to the Bundle as an int, and getState dereferences it with !!, so it must be non-null
     * whenever state is saved.
     */
    private var role: User.UserRole? = NewContactBasePresenter.getDefaultContactType()

    /**
     * The co-borrower being edited; setupView and saveContact require it in EDIT_CO_BORROWER mode,
     * and its email is left out of duplicate checks and invitee lists.
     */
    private var contact: UserWithInvitationOptions? = null
    /**
     * Linked contact for the co-borrower; it is passed to relinkCoBorrower on save and preselects
     * an invitee when editing.
     */
    private var addressInfo: InviteUserModel? = null
    private var leadInfo: LeadInfo? = null
    private var inviteChecked: Boolean = false
    private var createLead: Boolean = false
    /**
     * Stays true until the LOS request reports no connected integration; while false, the account
     * selector is shown with the stored account type as the title.
     */
    private var hasLos = true
    private var accountType: String? = null

    constructor(view: NewContactView?, mode: ContactMode,
                borrowerInviteModelData: UserWithInvitationOptions?,
                leadInfo: LeadInfo?,
                createLead: Boolean) : super(view!!, mode) {
        // Copies the given contact's name, email and phone into the base fields before storing the
        // contact, so the view shows them on first display.
        if (borrowerInviteModelData != null) {
            setFirstNameValue(borrowerInviteModelData.firstName)
            setLastNameValue(borrowerInviteModelData.lastName)
            setEmailValue(borrowerInviteModelData.email)
            setPhoneValue(borrowerInviteModelData.phoneNumber)
            this.contact = borrowerInviteModelData

            // The contact's own invitee is preferred as the linked contact; only when it is
            // missing is the lead searched below.
            addressInfo = contact!!.invitee
        }

        if (leadInfo != null) {
            this.leadInfo = leadInfo

            // Falls back to the lead member that has the contact's email; that email must be
            // non-null here because of the !!.
            if (addressInfo == null) {
                contact?.let { lead ->
                    val member = leadInfo.findByEmail(lead.email!!)
                    if (member != null) {
                        addressInfo = member.invitee
                    }
                }
            }
        }

        // The invite starts checked only when no lead is being created, e.g. createLead false
        // gives inviteChecked true.
        inviteChecked = !createLead
        this.createLead = createLead

        setupView()
    }

    /**
     * Restores the saved flags before setupView runs, since setupView reads the mode and stored
     * data to configure the view.
     */
    constructor(view: NewContactView?, bundle: Bundle) : super(view!!, bundle) {
        restoreState(bundle)
        setupView()
    }

    /**
     * Checks whether the entered email is already used by the lead's owner or co-borrowers.
     */
    private fun hasDuplicateEmail(): Boolean {
        // The two lead-creating modes have no existing members to collide with, so they never
        // report a duplicate.
        when (getMode()) {
            ContactMode.LEAD -> {
                /* do nothing */
                return false
            }

            ContactMode.LEAD_WITH_CO_BORROWERS -> {
                /* do nothing */
                return false
            }

            // A new co-borrower's email must differ from the owner's and from every existing
            // member's; the owner must be non-null because of the !!.
            ContactMode.ADD_CO_BORROWERS -> {
                leadInfo?.let { lead ->
                    if (getEmail() == lead.owner!!.email)
                        return true

                    lead.members?.let { members ->
                        for (member in members) {
                            if (getEmail() == member.email)
                                return true
                        }
                    }
                }
            }

            // Keeping the edited co-borrower's own email is not a duplicate, but any other match
            // with the owner or a member is; nothing is checked when the contact or the lead is
            // missing.
            ContactMode.EDIT_CO_BORROWER -> {
                val editeed = contact
                val lead = leadInfo

                if (editeed != null && lead != null) {
                    if (getEmail() == editeed.email)
                        return false

                    if (getEmail() == lead.owner!!.email)
                        return true

                    lead.members?.let { members ->
                        for (member in members) {
                            if (getEmail() == member.email)
                                return true
                        }
                    }
                }
            }

            else -> {}
        }

        return false
    }

    override fun onSubmitted() {
        view.onResumed()
    }

    override fun onHidden() {
        // Disposes a pending LOS request when the screen is hidden; the set is replaced on the
        // next onShown.
        disposables?.clear()
    }

    override fun onShown() {
        disposables = CompositeDisposable()
        val view = view
        // Reapplies the last LOS result, so the selector and title survive hide/show and state
        // restore without a new request.
        view.setAccountSelectorVisible(!hasLos)
        if (!hasLos) {
            accountType?.let { type ->
                view.showTitle(type)
            }
        }

        view.setFirstNameText(getFirstName())
        view.setLastNameText(getLastName())
        view.setEmailText(getEmail())
        view.setPhoneText(getPhone())
        view.setLoanPurpose(getLoanPurpose())
        view.setInviteChecked(inviteChecked)
        updateSubmitButton()

        // LOS accounts are fetched only for lenders creating a lead; in other modes hasLos keeps
        // its current value.
        if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER
                && (getMode() == ContactMode.LEAD || getMode() == ContactMode.LEAD_WITH_CO_BORROWERS)) {
            loadLosAccounts()
        }
    }

    override fun onCancelClicked() {
        view.finish()
    }

    override fun showLoading() {
        view.setContactMode(getMode())
    }

    override fun onNextClicked() {
        // LEAD does nothing here; the other modes call saveContact with flags meaning create a
        // lead, add a co-borrower, or edit a co-borrower.
        when (getMode()) {
            ContactMode.LEAD -> {
                /* do nothing */
            }
            ContactMode.LEAD_WITH_CO_BORROWERS -> {
                saveContact(true, false)
            }
            ContactMode.ADD_CO_BORROWERS -> {
                saveContact(false, false)
            }
            ContactMode.EDIT_CO_BORROWER -> {
                saveContact(false, true)
            }
            else -> {}
        }
    }

    /**
     * Each flag setter stores its flag in the base class and then recomputes the submit button.
     */
    override fun setLoaded(loaded: Boolean) {
        setLoadedFlag(loaded)
        updateSubmitButton()
    }

    /**
     * These keys must match the ones read in restoreState.
     */
    override fun getState(): Bundle {
        val bundle = super.getState()!!
        bundle.putBoolean("inviteChecked", inviteChecked)
        bundle.putBoolean("createLead", createLead)
        bundle.putInt("EXTRA_ROLE", role!!.value)
        bundle.putBoolean("EXTRA_HAS_LOS", hasLos)
        bundle.putString("EXTRA_ACCOUNT_TYPE", accountType)
        return bundle
    }

    override fun setValid(valid: Boolean) {
        setValidFlag(valid)
        updateSubmitButton()
    }

    override fun setBusy(busy: Boolean) {
        setBusyFlag(busy)
        updateSubmitButton()
    }

    override fun hideLoading() {}

    override fun restoreState(state: Bundle?) {
        inviteChecked = state!!.getBoolean("inviteChecked")
        createLead = state.getBoolean("createLead")
        // Rebuilds the role from the int that getState stored.
        role = User.UserRole.fromValue(state.getInt("EXTRA_ROLE"))

        hasLos = state.getBoolean("EXTRA_HAS_LOS")
        accountType = state.getString("EXTRA_ACCOUNT_TYPE")
        // Base state is restored after this class's own fields.
        super.restoreState(state)
    }

    private fun loadLosAccounts() {
        // Drops any earlier request so only one LOS subscription is active at a time.
        disposables!!.clear()
        val view = view

        view.setBusy(true)
        // Takes only the first emission and switches to the main thread; LosAccountsMapper then
        // pairs the connected flag with the account list.
        val subscription = BaseApiV2Manager.getLosAccounts()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .map(LosAccountsMapper)
                .subscribe({ accounts ->
                    view.setBusy(false)
                    val hasIntegration = accounts.first!!
                    hasLos = hasIntegration
                    view.setAccountSelectorVisible(!hasIntegration)
                    if (!hasIntegration) {
                        // With no connected integration, the first non-null account's type becomes
                        // the title and is kept in accountType for later shows and saved state; an
                        // empty list leaves the title unchanged.
                        val account = accounts.second!!.firstOrNull { it != null }
                        if (account != null) {
                            view.showTitle(account.type)
                            accountType = account.type
                        }
                    }
                }, { error ->
                    XLog.tag(TAG)
                            .e("Request LOS accounts error", error)
                    // On failure hasLos keeps its previous value and the error is passed to the
                    // view.
                    view.setBusy(false)
                    view.showError(error)
                })
        disposables!!.add(subscription)
    }

    override fun setRole(role: User.UserRole?) {
        this.role = role
        // Only BORROWER and REAL_ESTATE_AGENT change the agent fields' visibility; any other role
        // is stored without touching the view.
        when (role) {
            User.UserRole.BORROWER -> { view.setAgentFieldsVisible(false)
            }
            User.UserRole.REAL_ESTATE_AGENT -> { view.setAgentFieldsVisible(true)
            }
            else -> {}
        }
    }

    override fun showInviteOptions(visible: Boolean, state: Boolean, addressInfo: InviteUserModel?) {
        view.setFieldsEnabled(visible, state)
        // Kept so that saveContact can later pass the chosen linked contact to relinkCoBorrower.
        this.addressInfo = addressInfo
    }

    override fun setInviteEnabled(isChecked: Boolean) {
        /* do nothing */
    }

    override fun selectLoanPurpose(purpose: Loan.LoanPurpose?) {
        setLoanPurpose(purpose!!)
    }

    override fun onSaveClicked() {
        // Removes the edited contact from the lead, then returns the updated lead to the view
        // before closing.
        leadInfo!!.removeMember(contact)
        view.showLead(leadInfo)

        view.finish()
    }

    /**
     * The flag pair selects the branch: (true, false) creates a new lead owned by the entered
     * person, (false, false) appends a co-borrower, and any other pair edits the stored contact.
     */
    private fun saveContact(createLead: Boolean, editMode: Boolean) {
        // A duplicate email stops the save and shows an error without changing the lead.
        if (hasDuplicateEmail()) {
            view.showEmailError(view.getContext()!!.getString(R.string.duplicate_email_error_message))
            return
        }

        when {
            createLead && !editMode -> {
                // Create lead

                val lead = LeadInfo()
                // Replaces any earlier lead, so the new lead takes its purpose from the form and
                // its owner from the entered fields, invited by email and not by SMS.
                this.leadInfo = lead

                val folder = LeadInfo.LoanFolder()
                folder.purpose = getLoanPurpose()
                lead.loanFolder = folder

                val owner = UserWithInvitationOptions()
                val borrowerModel: InviteUserModel = BorrowerInviteUser()
                borrowerModel.firstName = getFirstName()
                borrowerModel.lastName = getLastName()
                borrowerModel.email = getEmail()
                borrowerModel.phone = getPhone()

                owner.user = borrowerModel
                owner.isSendEmailInvite = true
                owner.isSendSmsInvite = false

                lead.owner = owner
            }
            !createLead && !editMode -> {
                val owner = UserWithInvitationOptions()
                val borrowerModel: InviteUserModel = BorrowerInviteUser()
                borrowerModel.firstName = getFirstName()
                borrowerModel.lastName = getLastName()
                borrowerModel.email = getEmail()
                borrowerModel.phone = getPhone()

                owner.user = borrowerModel
                owner.isSendEmailInvite = true
                owner.isSendSmsInvite = false

                val lead = this.leadInfo!!
                // Requires an existing lead with a non-null member list; the new co-borrower is
                // added and then linked to the chosen contact.
                lead.members!!.add(owner)

                // Save linked contact
                lead.relinkCoBorrower(owner, addressInfo)
            }
            else -> {
                val target = contact!!
                // Gives the edited contact a user object if it has none, so the fields below can
                // be written.
                if (target.user == null) {
                    target.user = BorrowerInviteUser()
                }

                val user = this.contact!!.user!!
                user.firstName = getFirstName()
                user.lastName = getLastName()
                user.phone = getPhone()

                val lead = this.leadInfo!!
                // replaceMember must return a non-null member; the email is written to that
                // returned member, which is then relinked.
                val member = lead.replaceMember(this.contact!!)!!
                member.user!!.email = getEmail()
                // Save linked contact
                lead.relinkCoBorrower(member, addressInfo)
            }
        }

        // Every branch that saves hands the lead to the view and closes the screen.
        view.showLead(leadInfo)
        view.finish()
    }

    private fun setupView() {
        // Only the three modes below change the view; LEAD and any other mode leave it as it is.
        if (getMode() == ContactMode.LEAD_WITH_CO_BORROWERS) {
            view.setDeleteVisible(false)
            view.showProgressTitle(R.string.add_lead)
            view.showMessage(R.string.new_lead, R.string.add_new_lead)
            view.setInviteVisible(false)
            view.setLoanPurposeEnabled(true)
            view.setRoleEnabled(false)
            view.setCoBorrowerListVisible(false)
        } else if (getMode() == ContactMode.ADD_CO_BORROWERS) {
            view.setDeleteVisible(false)
            view.showMessage(R.string.new_contact, R.string.add_coborrowers)
            view.showProgressTitle(R.string.add_coborrower)
            view.setLoanPurposeEnabled(false)
            view.setInviteVisible(false)
            view.setRoleEnabled(false)
            // Invitee list puts the owner first, then the members; members with no email or with
            // the contact's email are skipped only when a contact is set, and -1 means nothing is
            // preselected.
            val list = mutableListOf<UserWithInvitationOptions?>()
            leadInfo?.let { lead ->
                list.add(lead.owner)
                lead.members!!.forEach { member ->
                    contact?.let {
                        if (member.email == null || member.email == it.email) {
                            return@forEach
                        }
                    }
                    list.add(member)
                }
            }

            view.setCoBorrowerListVisible(true)
            view.setFieldsEnabled(false, false)
            view.showInvitees(list, -1)
        } else if (getMode() == ContactMode.EDIT_CO_BORROWER) {
            val edited = contact!!
            val lead = leadInfo!!
            // Delete is hidden when the edited contact equals the lead owner.
            view.setDeleteVisible(edited != lead.owner)
            view.showMessage(R.string.new_contact, R.string.add_coborrowers)
            view.showProgressTitle(R.string.save)
            view.setLoanPurposeEnabled(false)
            view.setRoleEnabled(false)
            view.setInviteVisible(false)

            // Members other than the edited one come first, then the owner when the edited email
            // differs from the owner's; select is the index of the entry matching the linked
            // email. E.g. members A, B, C with B edited and link C give [A, C, owner] and select
            // 1.
            val borrowers = mutableListOf<UserWithInvitationOptions>()
            var select = -1
            val selectEmail = addressInfo?.email
            lead.members?.forEach { member ->
                if (member.email == null || member.email == edited.email) {
                    return@forEach
                }
                borrowers.add(member)
                if (selectEmail != null && selectEmail == member.email) {
                    select = borrowers.indexOf(member)
                }
            }
            val owner = lead.owner
            if (owner != null && edited.email != null && edited.email != owner.email) {
                borrowers.add(owner)
                if (selectEmail != null && selectEmail == owner.email) {
                    select = borrowers.indexOf(owner)
                }
            }
            // Fields are enabled only when a linked contact exists.
            view.setFieldsEnabled(addressInfo != null, false)
            view.showInvitees(borrowers, select)
        }
    }

    private fun updateSubmitButton() {
        // Combines the next flag with the busy, valid and loaded flags held by the base class.
        val enabled = isNextEnabled() && isBusyValue() && isValidValue() && isLoadedValue()
        view.setSubmitEnabled(enabled)
    }

    companion object {
        private val TAG = NewContactEditLeadPresenter::class.java.simpleName
    }
}
