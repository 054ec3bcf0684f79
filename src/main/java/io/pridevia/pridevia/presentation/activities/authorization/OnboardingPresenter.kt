/*
 * Walks the user through a multi-step flow in which step selects the form that dispatchStep asks
 * the view to show. Each form callback copies its input into the shared leadInfo and, when
 * complete is true, advances step and dispatches again; LO_REQUEST loads the lender list from
 * BaseApiV2Manager. Once a loan officer is set, buildRequest turns leadInfo into a LeadInfo and
 * assignLoanOfficer sends it. Network calls add to the CompositeDisposable that onShown creates.
 * The init block dispatches the starting step straight away.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.util.Patterns
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.domain.user.BorrowerInviteUser
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.model.LoanDetails
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.util.ArrayList

internal class OnboardingPresenter(private val view: AuthPresenter, private var step: AuthStep,
                          private val leadInfo: LoanDetails, email: String?) : AuthView {

    /**
     * Filled by storeLenders with only the officers that have an officerId; it stays null until
     * the first successful load, which closeScreen uses to decide whether to fetch again.
     */
    private var lenderList: MutableList<LoanDetails.LoanOfficer>? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Preselected from the isDefault flag of the loaded officers; setProgressVisible(false)
     * submits it when it is set.
     */
    private var selectedLender: LoanDetails.LoanOfficer? = null

    /**
     * Starts at JOIN with an empty LoanDetails.
     */
    constructor(view: AuthPresenter, email: String?) : this(view, AuthStep.JOIN, LoanDetails(), email)

    /**
     * A valid email goes into leadInfo.propertyType, the same field that buildRequest uses as the
     * owner's email and that JOIN shows in the registration form.
     */
    init {
        if (email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            leadInfo.propertyType = email
        }
        dispatchStep()
    }

    /**
     * The owner is invited by email only, with name and email taken from leadInfo.loanNumber,
     * loanType and propertyType. productName must hold a whole number, since toLong throws
     * otherwise; for example "250000" becomes 250000L.
     */
    private fun buildRequest(): LeadInfo {
        val request = LeadInfo()
        run {
            val invitationOptions = UserWithInvitationOptions()
            run {
                val user = BorrowerInviteUser()
                user.firstName = leadInfo.loanNumber
                user.lastName = leadInfo.loanType
                user.email = leadInfo.propertyType
                invitationOptions.user = user
            }
            invitationOptions.isSendEmailInvite = true
            invitationOptions.isSendSmsInvite = false
            request.owner = invitationOptions
        }
        run {
            val loanFolder = LeadInfo.LoanFolder()
            loanFolder.purpose = Loan.LoanPurpose.findByLabel(leadInfo.occupancy)
            loanFolder.sum = leadInfo.productName!!.toLong()
            loanFolder.state = leadInfo.closingDate
            request.loanFolder = loanFolder
        }
        run {
            val memberList = ArrayList<UserWithInvitationOptions>()
            // When preApproved is set, address must be non-null; its street, city and state form
            // one invite with role BORROWER, and otherwise the member list stays empty.
            if (leadInfo.preApproved) {
                val member = UserWithInvitationOptions()
                member.isSendEmailInvite = true
                member.isSendSmsInvite = false
                member.user = InviteUserModel(leadInfo.address!!.street, leadInfo.address!!.city, leadInfo.address!!.state)
                member.user!!.type = InviteUserModel.InviteRole.BORROWER
                memberList.add(member)
            }
            request.members = memberList
        }
        if (leadInfo.preApproved) {
            // Joint credit is only requested when the co-borrower is the spouse
            if (leadInfo.address!!.zip == view.getContext().getString(R.string.spouse)) {
                // The map is keyed by the owner's email with address.state as the value; that
                // email must be non-null or !! throws.
                val spouseCredentials = HashMap<String, String?>()
                request.owner?.let {
                    spouseCredentials[it.email!!] = leadInfo.address!!.state
                }
                request.jointCredit = spouseCredentials
            }
        }
        return request
    }

    /**
     * Each step maps to one view call; COBORROWER needs leadInfo.address to be set, and steps not
     * listed do nothing.
     */
    private fun dispatchStep() {
        when (step) {
            AuthStep.JOIN -> view.showRegistration(leadInfo.loanNumber.orEmpty(), leadInfo.loanType.orEmpty(), leadInfo.propertyType.orEmpty())
            AuthStep.COBORROWER -> view.showSmsRequest(leadInfo.address!!.street.orEmpty(), leadInfo.address!!.city.orEmpty(),
                    leadInfo.address!!.state.orEmpty(), leadInfo.address!!.zip)
            AuthStep.PROPERTY_DETAILS -> view.showSuccess(leadInfo.occupancy.orEmpty(), leadInfo.closingDate.orEmpty(), leadInfo.productName.orEmpty())
            AuthStep.LO_REQUEST -> loadLenders()
            AuthStep.EMAIL_SENT -> view.showLoanDetailsState(leadInfo, true)
            AuthStep.PHONE_REQUEST -> view.showConfirm()
            AuthStep.MESSAGE_SENT -> view.showLoanDetails(leadInfo)
            else -> {}
        }
    }

    /**
     * On success the first button flag is true when at least one officer with an id was kept, and
     * the second is true when a selected lender exists; errors are shown through showTitle.
     */
    private fun loadLenders() {
        view.setLoading(true)
        val disposable = BaseApiV2Manager.getLenderInfos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    meta ->
                    view.setLoading(false)
                    // The response is cast to a list of LoanOfficer without a check.
                    storeLenders(meta as List<LoanDetails.LoanOfficer>)
                    view.setButtonsEnabled(lenderList?.isNotEmpty() ?: false, selectedLender != null)
                }, Consumer {
                    err: Throwable ->
                    view.setLoading(false)
                    view.showTitle(StringUtils.getErrorMessage(view.getContext(), err)!!)
                })
        disposables!!.add(disposable)
    }

    /**
     * Needs an officer with an officerId, or it shows internal_error and sends nothing; on success
     * it only hides the empty state and leaves step unchanged.
     */
    private fun submitRequest() {
        val loanOfficer = leadInfo.loanOfficer
        if (loanOfficer == null || loanOfficer.officerId == null) {
            view.showTitle(view.getContext().getString(R.string.internal_error))
            return
        }
        val info = buildRequest()
        view.setLoading(true)
        val disposable = BaseApiV2Manager.assignLoanOfficer(info, loanOfficer.officerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view.setLoading(false)
                    view.hideEmptyState()
                }, Consumer {
                    err: Throwable ->
                    view.setLoading(false)
                    view.showTitle(StringUtils.getErrorMessage(view.getContext(), err)!!)
                })
        disposables!!.add(disposable)
    }


    /**
     * Sends the same request as submitRequest, but success moves the flow to EMAIL_SENT and
     * dispatches it.
     */
    private fun submitAndSendEmail() {
        val loanOfficer = leadInfo.loanOfficer
        if (loanOfficer == null || loanOfficer.officerId == null) {
            view.showTitle(view.getContext().getString(R.string.internal_error))
            return
        }
        view.setLoading(true)
        val info = buildRequest()
        val disposable = BaseApiV2Manager.assignLoanOfficer(info, loanOfficer.officerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view.setLoading(false)
                    step = AuthStep.EMAIL_SENT
                    dispatchStep()
                }, Consumer {
                    err: Throwable ->
                    view.showTitle(StringUtils.getErrorMessage(view.getContext(), err)!!)
                    view.setLoading(false)
                })
        disposables!!.add(disposable)
    }

    override fun showLoading() {
        submitRequest()
    }

    override fun onHidden() {
        disposables!!.clear()
    }

    /**
     * Reuses the cached list once it has loaded, and otherwise fetches it.
     */
    override fun closeScreen() {
        if (lenderList != null) {
            view.showLoans(lenderList!!)
        } else {
            loadLenders()
        }
    }

    override fun showLoginForm() {
        view.showEmptyState()
    }

    override fun hideLoading() {
        view.showPasscode()
    }

    /**
     * true shows the lender list; false submits the preselected lender if there is one, and
     * otherwise reloads the list.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            closeScreen()
        } else {
            if (selectedLender != null) {
                leadInfo.loanOfficer = selectedLender
                submitAndSendEmail()
            } else {
                loadLenders()
            }
        }
    }

    override fun showUser(user: LoanDetails.LoanOfficer) {
        if (user != null) {
            view.showUserDetails(user)
        } else {
            step = AuthStep.LO_REQUEST
            dispatchStep()
        }
    }

    /**
     * The message text is not used; the flow jumps straight to MESSAGE_SENT.
     */
    override fun showError(error: String) {
        step = AuthStep.MESSAGE_SENT
        dispatchStep()
    }

    /**
     * Stores the chosen officer and submits at once, so success leads to EMAIL_SENT.
     */
    override fun showLoginInfo(loanOfficer: LoanDetails.LoanOfficer) {
        leadInfo.loanOfficer = loanOfficer
        submitAndSendEmail()
    }

    /**
     * Any address given here marks the lead as preApproved, which makes buildRequest add the
     * co-borrower invite; only complete moves on to PROPERTY_DETAILS.
     */
    override fun showVerification(city: String, state: String, zip: String, street: String, complete: Boolean) {
        leadInfo.address = LoanDetails.Address(city, state, zip, street)
        leadInfo.preApproved = true
        if (complete) {
            step = AuthStep.PROPERTY_DETAILS
            dispatchStep()
        }
    }

    /**
     * productName is later parsed with toLong in buildRequest, so it must be numeric by the time
     * of submission; complete leads to lender loading.
     */
    override fun showEmailSent(occupancy: String, closingDate: String, productName: String,
                               complete: Boolean) {
        leadInfo.occupancy = occupancy
        leadInfo.productName = productName
        leadInfo.closingDate = closingDate
        if (complete) {
            step = AuthStep.LO_REQUEST
            dispatchStep()
        }
    }

    /**
     * For example, complete with preApproved true goes from JOIN to COBORROWER, and with false it
     * skips to PROPERTY_DETAILS.
     */
    override fun showResendOptions(loanNumber: String, loanType: String, propertyType: String,
                                   complete: Boolean, preApproved: Boolean) {
        leadInfo.loanNumber = loanNumber
        leadInfo.loanType = loanType
        leadInfo.propertyType = propertyType
        leadInfo.preApproved = preApproved
        if (complete) {
            step = if (preApproved) AuthStep.COBORROWER else AuthStep.PROPERTY_DETAILS
            dispatchStep()
        }
    }


    /**
     * Builds a new list on every call and drops officers that have no officerId. When several are
     * marked default the last one wins, and an earlier selection is kept if the new list has no
     * default.
     */
    private fun storeLenders(userList: List<LoanDetails.LoanOfficer>) {
        lenderList = ArrayList<LoanDetails.LoanOfficer>()
        for (user in userList) {
            if (user.officerId == null) {
                continue
            }
            if (user.isDefault) {
                selectedLender = user
            }
            lenderList!!.add(user)
        }
    }

    /**
     * The container is created only once; onHidden clears it, and it can still be used on later
     * shows.
     */
    override fun onShown() {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
    }
}
