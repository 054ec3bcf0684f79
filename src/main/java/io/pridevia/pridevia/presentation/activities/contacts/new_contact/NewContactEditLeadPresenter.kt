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
import io.pridevia.pridevia.domain.user.User2
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.chat.BaseApiV2Manager

/**
 * Presenter for the lead and co-borrower contact form. The mode chooses the screen setup, the
 * duplicate-email rules and what Next saves.
 */
internal class NewContactEditLeadPresenter : NewContactBasePresenter, NewContactPresenter {

    private var disposables: CompositeDisposable? = null
    private var role: User2.UserRole? = NewContactBasePresenter.getDefaultRole()

    private var contact: UserWithInvitationOptions? = null
    private var addressInfo: InviteUserModel? = null
    private var leadInfo: LeadInfo? = null
    private var inviteChecked: Boolean = false
    private var createLead: Boolean = false
    private var hasLos = true
    private var accountType: String? = null

    constructor(view: NewContactView?, mode: ContactMode,
                borrowerInviteModelData: UserWithInvitationOptions?,
                leadInfo: LeadInfo?,
                createLead: Boolean) : super(view!!, mode) {
        if (borrowerInviteModelData != null) {
            this.firstName = borrowerInviteModelData.firstName
            this.lastName = borrowerInviteModelData.lastName
            this.email = borrowerInviteModelData.email
            this.phone = borrowerInviteModelData.phoneNumber
            this.contact = borrowerInviteModelData

            addressInfo = contact!!.invitee
        }

        if (leadInfo != null) {
            this.leadInfo = leadInfo

            // Fallback for the linked address: when the contact has no invitee, use the invitee of
            // the lead member with the same email. This is skipped when no contact was given, and
            // throws if the contact's email is null.
            if (addressInfo == null) {
                contact?.let { lead ->
                    val member = leadInfo.findByEmail(lead.email!!)
                    if (member != null) {
                        addressInfo = member.invitee
                    }
                }
            }
        }

        // The invite box starts checked only when no lead is being created.
        inviteChecked = !createLead
        this.createLead = createLead

        setupView()
    }

    constructor(view: NewContactView?, bundle: Bundle) : super(view!!, bundle) {
        // restoreState runs before setupView so the setup reads the restored mode and flags.
        restoreState(bundle)
        setupView()
    }

    /**
     * Checks whether the entered email is already used by the lead's owner or co-borrowers.
     */
    private fun hasDuplicateEmail(): Boolean {
        // The LEAD modes never report duplicates. ADD_CO_BORROWERS checks the owner and every
        // member. EDIT_CO_BORROWER does the same unless the email is unchanged. With no lead
        // loaded the result is false.
        when (mode) {
            ContactMode.LEAD -> {
                /* do nothing */
                return false
            }

            ContactMode.LEAD_WITH_CO_BORROWERS -> {
                /* do nothing */
                return false
            }

            ContactMode.ADD_CO_BORROWERS -> {
                leadInfo?.let { lead ->
                    if (this.email == lead.owner!!.email)
                        return true

                    lead.members?.let { members ->
                        for (member in members) {
                            if (this.email == member.email)
                                return true
                        }
                    }
                }
            }

            ContactMode.EDIT_CO_BORROWER -> {
                val editeed = contact
                val lead = leadInfo

                if (editeed != null && lead != null) {
                    // The edited contact is still in the member list, so keeping its own email
                    // must not count as a duplicate.
                    if (this.email == editeed.email)
                        return false

                    if (this.email == lead.owner!!.email)
                        return true

                    lead.members?.let { members ->
                        for (member in members) {
                            if (this.email == member.email)
                                return true
                        }
                    }
                }
            }

            else -> {}
        }

        return false
    }

    override fun onViewResumed() {
        view.onResumed()
    }

    override fun onHidden() {
        disposables?.clear()
    }

    override fun onShown() {
        // A fresh container each time the screen is shown. onHidden clears it, which drops a
        // pending LOS request.
        disposables = CompositeDisposable()
        val view = view
        // The account type shows only without an LOS integration. hasLos starts true, so the field
        // stays hidden until accounts load.
        view.setAccountTypeVisible(!hasLos)
        if (!hasLos) {
            accountType?.let { type ->
                view.setAccountType(type)
            }
        }

        view.setFirstName(this.firstName)
        view.setLastName(this.lastName)
        view.setEmail(this.email)
        view.setPhone(this.phone)
        view.setLoanPurpose(this.loanPurpose)
        view.setInviteChecked(inviteChecked)
        updateSubmitButton()

        // LOS accounts are fetched only in lender mode for modes that create a lead.
        if (AppConfig.getAppMode() == AppConfig.UserMode.MODE_LENDER
                && (mode == ContactMode.LEAD || mode == ContactMode.LEAD_WITH_CO_BORROWERS)) {
            loadLosAccounts()
        }
    }

    override fun onBackPressed() {
        view.finish()
    }

    override fun refreshMode() {
        view.showMode(mode)
    }

    override fun onNextClicked() {
        when (mode) {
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

    override fun setLoadedFlag(loaded: Boolean) {
        isLoaded = loaded
        updateSubmitButton()
    }

    override fun getState(): Bundle {
        val bundle = super.getState()!!
        bundle.putBoolean("inviteChecked", inviteChecked)
        bundle.putBoolean("createLead", createLead)
        // Needs a non-null role. These keys must match those read in restoreState.
        bundle.putInt("EXTRA_ROLE", role!!.value)
        bundle.putBoolean("EXTRA_HAS_LOS", hasLos)
        bundle.putString("EXTRA_ACCOUNT_TYPE", accountType)
        return bundle
    }

    override fun setValid(valid: Boolean) {
        isValid = valid
        updateSubmitButton()
    }

    override fun setBusy(busy: Boolean) {
        isBusy = busy
        updateSubmitButton()
    }

    override fun onCleared() {}

    override fun restoreState(state: Bundle?) {
        // Throws on a null bundle. Missing keys read as false, 0 or null.
        inviteChecked = state!!.getBoolean("inviteChecked")
        createLead = state.getBoolean("createLead")
        role = User2.UserRole.fromValue(state.getInt("EXTRA_ROLE"))

        hasLos = state.getBoolean("EXTRA_HAS_LOS")
        accountType = state.getString("EXTRA_ACCOUNT_TYPE")
        super.restoreState(state)
    }

    private fun loadLosAccounts() {
        // Clearing first leaves at most one LOS request active.
        disposables!!.clear()
        val view = view

        view.showProgress(true)
        val subscription = BaseApiV2Manager.getLosAccounts()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .map(LosAccountsMapper)
                .subscribe({ accounts ->
                    view.showProgress(false)
                    val hasIntegration = accounts.first!!
                    hasLos = hasIntegration
                    view.setAccountTypeVisible(!hasIntegration)
                    if (!hasIntegration) {
                        // Uses the first non-null account. With none, the saved account type stays
                        // as it was.
                        val account = accounts.second!!.firstOrNull { it != null }
                        if (account != null) {
                            view.setAccountType(account.type)
                            accountType = account.type
                        }
                    }
                }, { error ->
                    XLog.tag(TAG)
                            .e("Request LOS accounts error", error)
                    view.showProgress(false)
                    view.showError(error)
                })
        disposables!!.add(subscription)
    }

    override fun setRole(role: User2.UserRole?) {
        this.role = role
        when (role) {
            User2.UserRole.BORROWER -> { view.setAgentFieldsVisible(false)
            }
            User2.UserRole.REAL_ESTATE_AGENT -> { view.setAgentFieldsVisible(true)
            }
            else -> {}
        }
    }

    override fun setAddressState(visible: Boolean, state: Boolean, addressInfo: InviteUserModel?) {
        view.setAddressState(visible, state)
        this.addressInfo = addressInfo
    }

    override fun onTermsChecked(isChecked: Boolean) {
        /* do nothing */
    }

    override fun onAccountSelected(purpose: Loan.LoanPurpose?) {
        this.loanPurpose = purpose!!
    }

    override fun onSave() {
        // Remove action: drops the current contact from the lead and returns the lead.
        leadInfo!!.removeMember(contact)
        view.deliverLead(leadInfo)

        view.finish()
    }

    private fun saveContact(createLead: Boolean, editMode: Boolean) {
        // The duplicate check runs before the lead is changed, so a rejected save leaves it
        // untouched.
        if (hasDuplicateEmail()) {
            view.showErrorMessage(view.getContext()!!.getString(R.string.duplicate_email_error_message))
            return
        }

        when {
            // A new LeadInfo replaces any lead held before. The owner is invited by email only.
            createLead && !editMode -> {
                // Create lead

                val lead = LeadInfo()
                this.leadInfo = lead

                val folder = LeadInfo.LoanFolder()
                folder.purpose = this.loanPurpose
                lead.loanFolder = folder

                val owner = UserWithInvitationOptions()
                val borrowerModel: InviteUserModel = BorrowerInviteUser()
                borrowerModel.firstName = firstName
                borrowerModel.lastName = lastName
                borrowerModel.email = email
                borrowerModel.phone = phone

                owner.user = borrowerModel
                owner.sendEmailInvite = true
                owner.sendSmsInvite = false

                lead.owner = owner
            }
            !createLead && !editMode -> {
                val owner = UserWithInvitationOptions()
                val borrowerModel: InviteUserModel = BorrowerInviteUser()
                borrowerModel.firstName = firstName
                borrowerModel.lastName = lastName
                borrowerModel.email = email
                borrowerModel.phone = phone

                owner.user = borrowerModel
                owner.sendEmailInvite = true
                owner.sendSmsInvite = false

                // Needs an existing lead with a non-null member list.
                val lead = this.leadInfo!!
                lead.members!!.add(owner)

                // Save linked contact
                lead.relinkCoBorrower(owner, addressInfo)
            }
            else -> {
                val target = contact!!
                // Creates a user when the contact has none, so the fields below can be set.
                if (target.user == null) {
                    target.user = BorrowerInviteUser()
                }

                val user = this.contact!!.user!!
                user.firstName = firstName
                user.lastName = lastName
                user.phone = phone

                val lead = this.leadInfo!!
                // The email goes on the member returned by replaceMember, which must be non-null.
                // The name and phone go on the contact's user.
                val member = lead.replaceMember(this.contact!!)!!
                member.user!!.email = email
                // Save linked contact
                lead.relinkCoBorrower(member, addressInfo)
            }
        }

        // Every branch hands the lead back to the view and closes the screen.
        view.deliverLead(leadInfo)
        view.finish()
    }

    private fun setupView() {
        if (mode == ContactMode.LEAD_WITH_CO_BORROWERS) {
            view.setRemoveVisible(false)
            view.setSubmitText(R.string.add_lead)
            view.setTitles(R.string.new_lead, R.string.add_new_lead)
            view.setInviteVisible(false)
            view.setLoanPurposeVisible(true)
            view.setRoleVisible(false)
            view.setCoBorrowerListVisible(false)
        } else if (mode == ContactMode.ADD_CO_BORROWERS) {
            view.setRemoveVisible(false)
            view.setTitles(R.string.new_contact, R.string.add_coborrowers)
            view.setSubmitText(R.string.add_coborrower)
            view.setLoanPurposeVisible(false)
            view.setInviteVisible(false)
            view.setRoleVisible(false)
            // The owner comes first, then the members. When a contact is being edited, members
            // with no email and the contact itself are skipped. With no contact, every member is
            // listed.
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
            view.setAddressState(false, false)
            // -1 means nothing is selected.
            view.setCoBorrowers(list, -1)
        } else if (mode == ContactMode.EDIT_CO_BORROWER) {
            val edited = contact!!
            val lead = leadInfo!!
            // Remove is hidden when the edited contact is the lead owner.
            view.setRemoveVisible(edited != lead.owner)
            view.setTitles(R.string.new_contact, R.string.add_coborrowers)
            view.setSubmitText(R.string.save)
            view.setLoanPurposeVisible(false)
            view.setRoleVisible(false)
            view.setInviteVisible(false)

            // Example: members [A, B (edited), C], owner O, linked address email equal to C's.
            // This gives borrowers [A, C, O] and select 1.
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
            // The owner goes last, unless the edited contact has no email or shares the owner's
            // email.
            if (owner != null && edited.email != null && edited.email != owner.email) {
                borrowers.add(owner)
                if (selectEmail != null && selectEmail == owner.email) {
                    select = borrowers.indexOf(owner)
                }
            }
            view.setAddressState(addressInfo != null, false)
            view.setCoBorrowers(borrowers, select)
        }
    }

    private fun updateSubmitButton() {
        val enabled = isNextEnabled && isBusy && isValid && isLoaded
        view.setSubmitEnabled(enabled)
    }

    companion object {
        private val TAG = NewContactEditLeadPresenter::class.java.simpleName
    }
}
