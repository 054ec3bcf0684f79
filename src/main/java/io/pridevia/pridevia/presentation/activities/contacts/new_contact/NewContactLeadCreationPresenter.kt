/*
 * Drives the screen that creates a borrower lead and can email that borrower an invite. The
 * constructors seed or restore the form, and initView configures the view from createLead and the
 * user mode. onShown creates the disposables and pushes the form values to the view. In lender
 * mode it then loads LOS accounts, which sets hasLos and accountType. In agent mode it loads
 * lender positions once, and that fills lenderPositions and preselects the first one. setBorrower
 * can change that selection. On Next, inviteBorrower builds a LeadInfo whose owner holds the form
 * values and posts it to the selected position or to the default endpoint. A success records
 * analytics and passes the new borrower to view.showContact.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import android.os.Bundle
import androidx.core.util.Pair
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.user.BorrowerInviteUser
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.entities.user.User.UserRole
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker

class NewContactLeadCreationPresenter : NewContactBasePresenter, NewContactPresenter {
    companion object {
        val TAG = NewContactLeadCreationPresenter::class.java.simpleName

    }

    private var disposables: CompositeDisposable? = null
    private var inviteChecked: Boolean = false
    private var createLead: Boolean = false
    /**
     * This is set to true for a new presenter, so the account selector stays hidden until a LOS
     * response reports that no account is connected.
     */
    private var hasLos: Boolean = false
    /**
     * Saved in state so that onShown can restore the title without reloading the accounts.
     */
    private var accountType: String? = null
    /**
     * Stays null until a non-empty list of positions arrives. While it is null, onShown in agent
     * mode requests the list again.
     */
    private var lenderPositions: MutableList<Borrower>? = null
    /**
     * While this is null, inviteBorrower uses the default lead endpoint.
     */
    private var selectedLenderPosition: Borrower? = null

    constructor(view: NewContactView?, mode: ContactMode?, user: UserWithInvitationOptions?, createLead: Boolean) : super(view!!, mode) {
        if (user != null) {
            setFirstNameValue(user.firstName)
            setLastNameValue(user.lastName)
            setEmailValue(user.email)
            setPhoneValue(user.phoneNumber)
        }
        // createLead=true leaves inviteChecked false, and createLead=false sets it true.
        inviteChecked = !createLead
        this.createLead = createLead
        hasLos = true
        initView()
    }

    constructor(view: NewContactView?, bundle: Bundle) : super(view!!, bundle) {
        restoreState(bundle)
        initView()
    }


    private fun initView() {
        val mode = AppConfig.getUserMode()

        view.setLoadingIndicator(false)
        view.showProgressTitle(R.string.add_lead)
        view.showMessage(R.string.new_lead, R.string.add_new_lead)
        view.setInviteVisible(false)
        // With createLead true, a lender gets an editable loan purpose. An agent gets the
        // co-borrower option with the loan purpose disabled, and any other mode just has the loan
        // purpose disabled. With createLead false, both the loan purpose and the form are
        // disabled.
        if (createLead) {
            if (mode == AppConfig.UserMode.MODE_LENDER) {
                view.setLoanPurposeEnabled(true)
                view.setLoanPurpose(getLoanPurpose())
            } else {
                if (mode == AppConfig.UserMode.MODE_REAL_ESTATE_AGENT) {
                    view.setCoBorrowerOptionVisible(true)
                }
                view.setLoanPurposeEnabled(false)
            }
            view.setFormEnabled(true)
            view.setLeadSectionVisible(true)
        } else {
            view.setLoanPurposeEnabled(false)
            view.setFormEnabled(false)
        }
        view.setInviteCheckboxVisible(false)
    }

    private fun updateNextButton() {
        view.setSubmitEnabled(isBusyValue() && isValidValue() && isLoadedValue() && isNextEnabled())
    }

    private fun loadLosAccounts() {
        // Clearing first disposes every other request in flight on this presenter, including a
        // lender-positions load or an invite.
        disposables!!.clear()
        view.setBusy(true)
        // Only the first emission is used, and the mapper then runs on the main thread because it
        // comes after observeOn.
        val disposable = BaseApiV2Manager.getLosAccounts()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .map(LosAccountsMapper.instance)
                .subscribe(
                        { result ->
                            view.setBusy(false)
                            // The pair's first value is the connected flag, and the !! throws if
                            // it is null.
                            hasLos = result.first!!
                            view.setAccountSelectorVisible(!hasLos)
                            if (!hasLos) {
                                // Without a connected LOS the first available account is shown
                                val integration = result.second!!.firstOrNull { it != null }
                                // firstOrNull skips null entries. If there is no usable entry, the
                                // title and accountType stay as they were.
                                if (integration != null) {
                                    view.showTitle(integration.type)
                                    accountType = integration.type
                                }
                            }
                        },
                        { e ->
                            XLog.tag(TAG).e("Request LOS accounts error", e)
                            view.setBusy(false)
                            view.showError(e)
                        }
                )
        disposables!!.add(disposable)
    }

    private fun loadLenderPositions() {
        // This does not set the busy flag itself, but the error path still clears it.
        val disposable = BaseApiV2Manager.getLenderPositions()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ positions ->
                    if (positions.isNotEmpty()) {
                        // An empty list changes nothing, so lenderPositions stays null and the
                        // next onShown loads it again.
                        lenderPositions = ArrayList(positions)
                        // The first position is preselected. The picker is offered only when there
                        // is more than one, so three positions give showBorrower(first, true).
                        selectedLenderPosition = positions[0]
                        view.showBorrower(positions[0], positions.size > 1)
                    }
                }, { e ->
                    XLog.tag(TAG).e("Request lenders", e)
                    view.setBusy(false)
                    view.showError(e)
                })
        disposables!!.add(disposable)
    }

    private fun inviteBorrower() {
        XLog.tag(TAG).d("inviteLoBorrower ${getFirstName()} ${getLastName()} ${getEmail()}")
        view.setBusy(true)
        val leadInfo = LeadInfo()
        val loanFolder = LeadInfo.LoanFolder()
        loanFolder.purpose = getLoanPurpose()
        leadInfo.loanFolder = loanFolder
        val owner = UserWithInvitationOptions()
        val user = BorrowerInviteUser()

        user.firstName = getFirstName()
        user.lastName = getLastName()
        user.email = getEmail()
        user.phone = getPhone()
        owner.user = user
        // The email invite follows inviteChecked, and the SMS invite is always off.
        owner.isSendEmailInvite = inviteChecked
        owner.isSendSmsInvite = false
        leadInfo.owner = owner

        // A selected position sends its borrowerId; with no selection the default endpoint is
        // used.
        val singleObservable = if (selectedLenderPosition == null) {
            BaseApiV2Manager.addLeadInfoDefault(leadInfo)
        } else {
            BaseApiV2Manager.addLeadInfo(
                    leadInfo, selectedLenderPosition!!.borrowerId)
        }

        val disposable = singleObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                { newLead ->
                    XLog.tag(TAG).d("onNext $newLead")
                    view.setBusy(false)
                    val newContact = User()
                    // userId is left blank when the response has no owner.
                    newContact.userId = if (newLead?.owner != null) newLead.owner!!.userId else ""
                    newContact.isEmailValid = true
                    newContact.phone = getPhone()
                    newContact.firstName = getFirstName()
                    newContact.lastName = getLastName()
                    newContact.email = getEmail()
                    newContact.role = UserRole.BORROWER
                    // The !! throws if there is no authorized user when the success callback runs.
                    AnalyticsTracker.trackUserInvited(view.getContext(), AuthorizedUserManager.getAuthorizedUser()!!, newContact, false)
                    // The invite flag passed here is the one the lead was sent with.
                    view.showContact(newContact, inviteChecked, true, false)
                }, { e ->
            view.setBusy(false)
            XLog.tag(TAG).e("onError", e)
            view.showError(e)
        })
        disposables!!.add(disposable)
    }

    override fun onDetach() {
        // The borrower list is shown only when more than one position was loaded.
        if (lenderPositions != null) {
            if (lenderPositions!!.size > 1) {
                view.showBorrowers(lenderPositions)
            }
        }
    }

    override fun onSubmitted() {
        view.showValidationError()
    }

    override fun onHidden() {
        disposables?.clear()
    }

    override fun onCancelClicked() {
        view.finish()
    }

    override fun showLoading() {
        view.setContactMode(getMode())
    }

    override fun onNextClicked() {
        // Unlike the contact presenter, Next always submits, whatever the role.
        inviteBorrower()
    }

    override fun setInviteEnabled(checked: Boolean) {
        inviteChecked = checked
        if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_REAL_ESTATE_AGENT) {
            view.setInviteCheckboxChecked(checked)
        }
    }

    override fun getState(): Bundle {
        // lenderPositions and selectedLenderPosition are not saved, so a restored agent-mode
        // presenter loads them again in onShown.
        val bundle = super.getState()!!

        bundle.putBoolean("inviteChecked", inviteChecked)
        bundle.putBoolean("createLead", createLead)
        bundle.putBoolean("EXTRA_HAS_LOS", hasLos)
        bundle.putString("EXTRA_ACCOUNT_TYPE", accountType)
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

    override fun setLoaded(loaded: Boolean) {
        setLoadedFlag(loaded)
        updateNextButton()
    }

    override fun onSaveClicked() {

    }

    override fun onShown() {
        disposables = CompositeDisposable()
        view.setAccountSelectorVisible(!hasLos)
        // A title is restored only when there is no connected LOS and an account type was
        // recorded.
        if (!hasLos && accountType != null) {
            view.showTitle(accountType)
        }

        view.setFirstNameText(getFirstName())
        view.setLastNameText(getLastName())
        view.setEmailText(getEmail())
        view.setPhoneText(getPhone())
        view.setLoanPurpose(getLoanPurpose())
        view.setInviteChecked(inviteChecked)

        updateNextButton()

        val userMode = AppConfig.getUserMode()
        if (userMode == AppConfig.UserMode.MODE_LENDER) {
            loadLosAccounts()
        } else if (userMode == AppConfig.UserMode.MODE_REAL_ESTATE_AGENT) {
            // This checks the box on the view only. The inviteChecked field changes only through
            // setInviteEnabled or restoreState.
            view.setInviteChecked(true)
            view.setLeadSectionVisible(false)
            // After a successful non-empty load, later shows reuse the cached positions.
            if (lenderPositions == null) {
                loadLenderPositions()
            }

        }
    }

    override fun selectLoanPurpose(purpose: Loan.LoanPurpose?) {
        setLoanPurpose(purpose!!)
    }

    override fun setBorrower(lender: Borrower?) {
        selectedLenderPosition = lender
        // The picker stays hidden when no list has been loaded or the list has one entry.
        val showPicker = if (lenderPositions != null) lenderPositions!!.size > 1 else false
        view.showBorrower(lender, showPicker)
    }

    override fun showInviteOptions(invited: Boolean, emailed: Boolean, newContact: InviteUserModel?) {

    }

    override fun setRole(role: UserRole?) {

    }

    override fun restoreState(bundle: Bundle?) {
        // Base state is restored before this presenter's own fields, and the keys match those
        // written in getState.
        super.restoreState(bundle)
        inviteChecked = bundle!!.getBoolean("inviteChecked")
        createLead = bundle.getBoolean("createLead")
        hasLos = bundle.getBoolean("EXTRA_HAS_LOS")
        accountType = bundle.getString("EXTRA_ACCOUNT_TYPE")
    }

    override fun hideLoading() {

    }

    // Pairs the accounts with whether one of them is connected
    private class LosAccountsMapper : Function<List<Integration>, Pair<Boolean, List<Integration>>> {
        override fun apply(integrations: List<Integration>): Pair<Boolean, List<Integration>> {
            val hasLos = Integration.hasConnectedIntegration(integrations)
            return Pair(hasLos, integrations)
        }

        companion object {
            /**
             * The mapper keeps no state, so one shared instance serves every subscription.
             */
            val instance = LosAccountsMapper()
        }

    }
}
