/*
 * Builds and runs the contact form, or the co-borrower step of a new lead when the intent has no
 * mode. Launcher functions put the mode, an optional prefilled user, an optional lead and the
 * create-lead flag into an Intent. In form mode, field edits go from the inline fields' listeners
 * to the presenter through onTextChange, and every text or validation change resends the field
 * flags through updateFieldFlags. The presenter answers through the NewContactView methods, which
 * show or hide sections, fill fields and close or hand off the screen. Co-borrower edits run as
 * child instances started for result, and the lead they return replaces the step's presenter in
 * onActivityResult.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConstants
import io.pridevia.pridevia.binding.ActivityNewLeadDetailsBinding
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.entities.user.User.UserRole
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.model.Loan.LoanPurpose
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactActionType
import io.pridevia.pridevia.presentation.activities.contacts.ContactPickerView
import io.pridevia.pridevia.presentation.activities.contacts.InvitationOptionsActivity
import io.pridevia.pridevia.presentation.activities.contacts.InviteBorrowersPresenter
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.NeonInlineField
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField
import java.util.regex.Pattern

/**
 * Form for a new contact, a lead, or a co-borrower of a lead, driven by the presenter that
 * NewContactPresenterFactory gives for the ContactMode. The submit button is enabled by the
 * presenter once its three flags are set: setValid (first name), setBusy (last name) and setLoaded
 * (email), each reporting that field as valid.
 *
 * A lead with co-borrowers goes on to a second step on this screen (EXTRA_LEAD without a mode): the
 * owner and co-borrowers are listed, co-borrowers are added or edited through this form, and
 * InviteBorrowersPresenter submits the lead.
 */
class NewContactActivity : BaseActivity(), NewContactView, BaseInlineField.OnStatusChangeListener,
    BaseInlineField.OnTextChangeListener, View.OnClickListener {

    companion object launcher {
        private val TAG = NewContactActivity::class.java.simpleName

        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_USER = "EXTRA_USER"
        private const val EXTRA_LEAD = "EXTRA_LEAD"
        private const val EXTRA_CREATE_LEAD = "EXTRA_CREATE_LEAD"
        /**
         * Key under which onSaveInstanceState stores whichever presenter is live. onCreate reads
         * it back on the path the intent selects, so the form and the co-borrower step share one
         * key.
         */
        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"
        /**
         * REQUEST_CO_BORROWER is the only request code matched in onActivityResult.
         * REQUEST_INVITATION is passed on to InvitationOptionsActivity.start.
         */
        private const val REQUEST_CO_BORROWER = 2051
        private const val REQUEST_INVITATION = 2052

        /**
         * A new lead or a new contact; only CONTACT mode starts without creating a lead.
         */
        fun start(context: Context, mode: ContactMode) {
            // The user extra is null here, so the presenter gets no user to prefill the form with.
            launchForUser(context, null, mode, mode != ContactMode.CONTACT)
        }

        fun launch(context: Context, mode: ContactMode) {
            start(context, mode)
        }

        /**
         * Prefills the form with the given user.
         */
        fun launchForUser(context: Context, user: UserWithInvitationOptions?, mode: ContactMode, createLead: Boolean) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, NewContactActivity::class.java)
            // The mode travels as its int value and is read back with ContactMode.fromValue. Its
            // presence alone is what makes onCreate build the form rather than the co-borrower
            // step.
            intent.putExtra(EXTRA_MODE, mode.value)
            intent.putExtra(EXTRA_USER, user)
            intent.putExtra(EXTRA_CREATE_LEAD, createLead)
            context.startActivity(intent)
        }

        /**
         * Adds (user null) or edits a co-borrower of the lead; the changed lead comes back as the
         * result under EXTRA_LEAD.
         */
        private fun startForCoBorrower(activity: Activity, mode: ContactMode, user: UserWithInvitationOptions?, lead: LeadInfo?) {
            val intent = Intent(activity, NewContactActivity::class.java)
            intent.putExtra(EXTRA_MODE, mode.value)
            intent.putExtra(EXTRA_USER, user)
            intent.putExtra(EXTRA_LEAD, lead)
            // Started for result, so the child's showLead sees a non-null callingActivity and
            // returns the lead instead of opening another co-borrower step.
            activity.startActivityForResult(intent, REQUEST_CO_BORROWER)
        }

        /**
         * The co-borrower step of a new lead.
         */
        private fun startCoBorrowerStep(context: Context, lead: LeadInfo?) {
            // No EXTRA_MODE is put, which makes the new instance's onCreate build a
            // CoBorrowerStep. It is started with startActivity, so its callingActivity is null.
            val intent = Intent(context, NewContactActivity::class.java)
            intent.putExtra(EXTRA_LEAD, lead)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null in the co-borrower step, so every presenter?. call in the form callbacks and
     * lifecycle hooks does nothing there.
     */
    private var presenter: NewContactPresenter? = null
    /**
     * Read by showContact to decide whether the invitation screen follows. It is set from the
     * intent in onCreate and can be overwritten by setContactMode.
     */
    private var mode: ContactMode? = null
    /**
     * The list last given to showRoles; setContactRole indexes it by the position picked in the
     * dialog.
     */
    private var roles: List<UserRole> = emptyList()
    /**
     * The radio button ids in jointUserGroup are indices into this list, as built by showInvitees.
     */
    private var invitees: List<UserWithInvitationOptions?> = emptyList()

    private lateinit var titleTextView: TextView
    private lateinit var progressView: View
    private lateinit var firstNameField: NeonInlineField
    private lateinit var lastNameField: NeonInlineField
    private lateinit var emailField: NeonInlineField
    private lateinit var phoneField: NeonInlinePhoneInputField
    private lateinit var roleLayout: View
    private lateinit var roleTextView: TextView
    private lateinit var leadSectionLayout: View
    private lateinit var loanPurposeTitle: View
    private lateinit var loanPurposeGroup: RadioGroup
    private lateinit var accountTypeTextView: TextView
    private lateinit var lenderFrame: View
    private lateinit var lenderTextView: TextView
    private lateinit var coBorrowerOptionLayout: View
    private lateinit var inviteLayout: View
    private lateinit var inviteCheckBox: CheckBox
    private lateinit var jointCreditLayout: View
    private lateinit var jointCheckBox: CheckBox
    private lateinit var jointUserGroup: RadioGroup
    private lateinit var deleteLayout: View
    private lateinit var submitButton: Button

    /**
     * The checked-change listener searches these values to get from a button id back to a purpose,
     * and setLoanPurpose looks up the forward direction. An unmapped id or a null purpose is
     * ignored both ways.
     */
    private val purposeButtons = mapOf(
        LoanPurpose.PURCHASE to R.id.activityNewBorrowerPurchaseRadioButton,
        LoanPurpose.REFINANCE to R.id.activityNewBorrowerRefinanceRadioButton,
        LoanPurpose.REFINANCE_CASHOUT to R.id.activityNewBorrowerRefinanceCashoutRadioButton,
        LoanPurpose.HOME_EQUITY to R.id.activityNewBorrowerHomeEquityRadioButton,
        LoanPurpose.CONSTRUCTION to R.id.activityNewBorrowerConstructionRadioButton,
        LoanPurpose.CONSTRUCTION_PERMANENT to R.id.activityNewBorrowerConstructionPermanentRadioButton,
        LoanPurpose.OTHER to R.id.activityNewBorrowerOtherRadioButton
    )

    // The co-borrower step
    private var coBorrowerStep: CoBorrowerStep? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()

        // The step path returns before setContentView and bindViews, so the lateinit views are
        // never assigned in that instance. Reading any of them there would throw.
        if (!intent.hasExtra(EXTRA_MODE)) {
            // CoBorrowerStep calls setContentView itself in its init block, and restores its
            // presenter from the same saved bundle key.
            coBorrowerStep = CoBorrowerStep(savedInstanceState?.getBundle(EXTRA_PRESENTER_STATE))
            return
        }

        setContentView(R.layout.activity_new_contact)
        bindViews()

        // The LEAD fallback cannot be used here, because the branch above has already returned
        // when the extra is missing.
        mode = ContactMode.fromValue(intent.getIntExtra(EXTRA_MODE, ContactMode.LEAD.value))
        val presenterState = savedInstanceState?.getBundle(EXTRA_PRESENTER_STATE)
        // After recreation the saved bundle wins, so the intent extras are only read on a fresh
        // start.
        presenter = if (presenterState != null) {
            NewContactPresenterFactory.createPresenterFromState(this, presenterState)
        } else {
            NewContactPresenterFactory.createPresenter(this, mode,
                intent.getParcelableExtra(EXTRA_USER),
                intent.getParcelableExtra(EXTRA_LEAD),
                intent.getBooleanExtra(EXTRA_CREATE_LEAD, false))
        }
        presenter!!.showLoading()
        // No text change has fired yet, so the fields' starting validity is sent to the presenter
        // right after it is created.
        updateFieldFlags()
    }

    private fun bindViews() {
        titleTextView = findViewById(R.id.pageTitleTextView)
        progressView = findViewById(R.id.progressBar)
        firstNameField = findViewById(R.id.firstNameNeonField)
        lastNameField = findViewById(R.id.lastNameNeonField)
        emailField = findViewById(R.id.emailNeonField)
        phoneField = findViewById(R.id.phoneNeonField)
        roleLayout = findViewById(R.id.roleLinearLayout)
        roleTextView = findViewById(R.id.roleTextView)
        leadSectionLayout = findViewById(R.id.activityNewBorrowerContainerLayout)
        loanPurposeTitle = findViewById(R.id.loanPurposeTitle)
        loanPurposeGroup = findViewById(R.id.activityNewBorrowerLoanPurposeRadioGroup)
        accountTypeTextView = findViewById(R.id.accountTypeTextView)
        lenderFrame = findViewById(R.id.selectedLenderFrame)
        lenderTextView = findViewById(R.id.lenderTextView)
        coBorrowerOptionLayout = findViewById(R.id.lyCoborrower)
        inviteLayout = findViewById(R.id.inviteToAppLayout)
        inviteCheckBox = findViewById(R.id.inviteCheckBox)
        jointCreditLayout = findViewById(R.id.jointCreditLayout)
        jointCheckBox = findViewById(R.id.checkbox)
        jointUserGroup = findViewById(R.id.jointUserRadioGroup)
        deleteLayout = findViewById(R.id.deleteBorrowerLayout)
        submitButton = findViewById(R.id.submitButton)

        firstNameField.setValidatonPattern(AppConstants.InputPatterns.namePattern())
        lastNameField.setValidatonPattern(AppConstants.InputPatterns.namePattern())
        emailField.setValidatonPattern(Patterns.EMAIL_ADDRESS)
        phoneField.setValidatonPattern(Patterns.PHONE)
        // All four fields show their validation state and report both status and text changes to
        // this activity.
        for (field in listOf<BaseInlineField>(firstNameField, lastNameField, emailField, phoneField)) {
            field.indicationEnabled = true
            field.onStatusChangeListener = this
            field.onTextChangeListener = this
        }

        // A checked id with no entry in the map selects nothing; this includes -1, which comes
        // when the group is cleared.
        loanPurposeGroup.setOnCheckedChangeListener { _, checkedId ->
            val purpose = purposeButtons.entries.firstOrNull { it.value == checkedId }?.key
            if (purpose != null) {
                presenter?.selectLoanPurpose(purpose)
            }
        }
        inviteCheckBox.setOnCheckedChangeListener { _, isChecked -> presenter?.setInviteEnabled(isChecked) }
        // Unchecking joint credit clears the invite options with no user. Checking it reapplies
        // whichever joint user is currently checked, if any.
        jointCheckBox.setOnCheckedChangeListener { _, isChecked ->
            jointUserGroup.isEnabled = isChecked
            if (!isChecked) {
                presenter?.showInviteOptions(false, false, null)
            } else {
                selectJointUser(jointUserGroup.checkedRadioButtonId)
            }
        }
        jointUserGroup.setOnCheckedChangeListener { _, checkedId -> selectJointUser(checkedId) }

        roleLayout.setOnClickListener(this)
        lenderFrame.setOnClickListener(this)
        deleteLayout.setOnClickListener(this)
        submitButton.setOnClickListener(this)
    }

    /**
     * checkedId is both the radio button id and the index into invitees. Example: the second
     * button has id 1 and maps to invitees[1]. An id of -1, an out-of-range id or a null entry
     * returns without a call, and nothing is sent while the joint checkbox is unchecked.
     */
    private fun selectJointUser(checkedId: Int) {
        val invitee = invitees.getOrNull(checkedId) ?: return
        if (jointCheckBox.isChecked) {
            presenter?.showInviteOptions(true, false, invitee.user)
        }
    }

    /**
     * First name, last name and email are required; phone is optional.
     */
    private fun updateFieldFlags() {
        // In the co-borrower step there is no form presenter, so nothing is sent. The phone
        // field's validity is never reported.
        val presenter = presenter ?: return
        presenter.setValid(firstNameField.isInputValid)
        presenter.setBusy(lastNameField.isInputValid)
        presenter.setLoaded(emailField.isInputValid)
    }

    override fun onValidationStatusChanged() {
        updateFieldFlags()
    }

    /**
     * Sends the text to the presenter setter that matches the field's view id, then resends all
     * three flags, because new text can change validity. An unmatched id still refreshes the
     * flags.
     */
    override fun onTextChange(inlineField: BaseInlineField) {
        val presenter = presenter ?: return
        when (inlineField.id) {
            R.id.firstNameNeonField -> presenter.setFirstName(inlineField.inputText)
            R.id.lastNameNeonField -> presenter.setLastName(inlineField.inputText)
            R.id.emailNeonField -> presenter.setEmail(inlineField.inputText)
            R.id.phoneNeonField -> presenter.setPhone(inlineField.inputText)
        }
        updateFieldFlags()
    }

    override fun onClick(v: View) {
        // Only the four views given this listener in bindViews reach here.
        when (v.id) {
            R.id.submitButton -> presenter?.onNextClicked()
            R.id.roleLinearLayout -> presenter?.onSaveClicked()
            R.id.deleteBorrowerLayout -> presenter?.onSaveClicked()
            R.id.selectedLenderFrame -> presenter?.onDetach()
        }
    }

    /**
     * Each instance has either a form presenter or a coBorrowerStep, never both, so each lifecycle
     * hook reaches only the live one.
     */
    override fun onStart() {
        super.onStart()
        presenter?.onShown()
        coBorrowerStep?.presenter?.onShown()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onSubmitted()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onHidden()
        coBorrowerStep?.presenter?.onHidden()
    }

    override fun onDestroy() {
        presenter?.hideLoading()
        super.onDestroy()
    }

    /**
     * With a form presenter, back is handed to it and this method does not close the activity
     * itself. In the co-borrower step the presenter is null, so the default back behavior runs.
     */
    override fun onBackPressed() {
        val presenter = presenter
        if (presenter != null) {
            presenter.onCancelClicked()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both lines write the same key. Only one of the two presenters can be non-null in an
        // instance, so only one value is ever stored.
        presenter?.let { outState.putBundle(EXTRA_PRESENTER_STATE, it.getState()) }
        coBorrowerStep?.presenter?.let { outState.putBundle(EXTRA_PRESENTER_STATE, it.getState()) }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled result, or one without data, leaves the step's current lead in place.
        if (requestCode == REQUEST_CO_BORROWER && resultCode == Activity.RESULT_OK && data != null) {
            coBorrowerStep?.showLead(data.getParcelableExtra(EXTRA_LEAD))
        }
    }

    //<editor-fold desc="NewContactView">
    override fun getContext(): Context = this

    override fun setLoadingIndicator(isLoading: Boolean) {
        progressView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun setBusy(isBusy: Boolean) {
        progressView.visibility = if (isBusy) View.VISIBLE else View.GONE
        // Unlike setLoadingIndicator, this also blocks touches while busy and unblocks them
        // afterwards.
        if (isBusy) blockTouches() else unblockTouches()
    }

    override fun setFormEnabled(isEnabled: Boolean) {
        // Only the radio buttons change their enabled state; the group's own enabled state is left
        // alone.
        for (i in 0 until loanPurposeGroup.childCount) {
            loanPurposeGroup.getChildAt(i).isEnabled = isEnabled
        }
    }

    override fun setAccountSelectorVisible(isVisible: Boolean) {
        accountTypeTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showTitle(title: String?) {
        accountTypeTextView.text = title
    }

    override fun setFieldsEnabled(enableFields: Boolean, enableLoanPurpose: Boolean) {
        // Changing the checkbox state fires its listener, so this also calls showInviteOptions on
        // the presenter whenever the value differs from the current one.
        jointCheckBox.isChecked = enableFields
        jointUserGroup.isEnabled = enableFields
    }

    override fun showMessage(titleResId: Int, messageResId: Int) {
        // The window title gets titleResId; the in-page title view gets messageResId.
        setTitle(titleResId)
        titleTextView.setText(messageResId)
    }

    override fun showProgressTitle(titleResId: Int) {
        submitButton.setText(titleResId)
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        submitButton.isEnabled = isEnabled
    }

    override fun setInviteVisible(isVisible: Boolean) {
        inviteLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setInviteCheckboxVisible(isVisible: Boolean) {
        inviteCheckBox.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setInviteCheckboxChecked(isChecked: Boolean) {
        // As with the joint checkbox, a change in state fires the listener, which passes the value
        // back to the presenter's setInviteEnabled.
        inviteCheckBox.isChecked = isChecked
    }

    override fun setInviteChecked(isChecked: Boolean) {
        inviteCheckBox.isChecked = isChecked
    }

    override fun setLoanPurposeEnabled(isEnabled: Boolean) {
        val visibility = if (isEnabled) View.VISIBLE else View.GONE
        loanPurposeTitle.visibility = visibility
        loanPurposeGroup.visibility = visibility
    }

    override fun setLoanPurpose(purpose: LoanPurpose?) {
        val buttonId = purposeButtons[purpose] ?: return
        // check fires the group's listener, so the presenter gets selectLoanPurpose for the same
        // purpose.
        loanPurposeGroup.check(buttonId)
    }

    override fun setLeadSectionVisible(isVisible: Boolean) {
        leadSectionLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setRoleEnabled(isEnabled: Boolean) {
        // setRoleEnabled and setAgentFieldsVisible both drive roleLayout's visibility, so
        // whichever is called last decides it.
        roleLayout.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    override fun setAgentFieldsVisible(isVisible: Boolean) {
        roleLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showRoles(roleList: List<UserRole>, selectedRole: UserRole?) {
        // The list is kept for setContactRole. A null selected role clears the label.
        roles = roleList
        roleTextView.text = selectedRole?.getRoleString(this)
    }

    /**
     * Lets the user pick one of the roles given to showRoles.
     */
    override fun setContactRole(role: UserRole?) {
        // The names are built from the stored roles when the dialog opens, and `which` indexes
        // both names and roles, so the two stay aligned. An empty roles list gives a dialog with
        // no items.
        val names = roles.map { it.getRoleString(this) }.toTypedArray<CharSequence>()
        AlertDialog.Builder(this)
            .setTitle(R.string.role)
            .setItems(names) { _, which ->
                roleTextView.text = names[which]
                presenter?.setRole(roles[which])
            }
            .show()
    }

    override fun setContactMode(mode: ContactMode?) {
        this.mode = mode
    }

    override fun setFirstNameText(text: String?) {
        firstNameField.inputText = text.orEmpty()
    }

    override fun setLastNameText(name: String?) {
        lastNameField.inputText = name.orEmpty()
    }

    override fun setEmailText(text: String?) {
        emailField.inputText = text.orEmpty()
    }

    override fun setPhoneText(text: String?) {
        phoneField.inputText = text.orEmpty()
    }

    override fun showEmailError(error: String?) {
        showErrorDialog(error)
    }

    override fun showBorrower(borrower: Borrower?, isFirstNameEnabled: Boolean) {
        // The lender frame shows only when there is a borrower. Its label falls back to
        // getDetailsValue when borrowerName is null.
        lenderFrame.visibility = if (borrower != null) View.VISIBLE else View.GONE
        lenderFrame.isClickable = isFirstNameEnabled
        lenderTextView.text = borrower?.borrowerName ?: borrower?.getDetailsValue()
    }

    /**
     * Lets the user pick one of the lender positions.
     */
    override fun showBorrowers(borrowers: MutableList<Borrower>?) {
        // A null list opens no dialog. The picked position indexes the same list the names were
        // built from.
        val positions = borrowers ?: return
        val names = positions.map { it.borrowerName ?: it.getDetailsValue() }.toTypedArray<CharSequence>()
        AlertDialog.Builder(this)
            .setItems(names) { _, which -> presenter?.setBorrower(positions[which]) }
            .show()
    }

    override fun setCoBorrowerOptionVisible(isVisible: Boolean) {
        coBorrowerOptionLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setCoBorrowerListVisible(isVisible: Boolean) {
        jointCreditLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The borrowers this co-borrower can share joint credit with; the radio button ids are the
     * list positions.
     */
    override fun showInvitees(invitees: List<UserWithInvitationOptions?>, numMissingMobile: Int) {
        // The group is rebuilt from scratch on every call, and each button's id is its list index.
        // A null invitee gets a button with no text, and selectJointUser ignores it when chosen.
        this.invitees = invitees
        jointUserGroup.removeAllViews()
        invitees.forEachIndexed { index, invitee ->
            val button = RadioButton(this)
            button.id = index
            button.text = invitee?.fullName
            jointUserGroup.addView(button)
        }
        // A value of zero or more is used as the id to check, which fires the group listener and
        // so runs selectJointUser for it. Example: with 3 invitees and numMissingMobile 1, the
        // second button is checked.
        if (numMissingMobile >= 0) {
            jointUserGroup.check(numMissingMobile)
        }
    }

    override fun setDeleteVisible(isVisible: Boolean) {
        deleteLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A created contact goes on to the invitation options; a created lead closes the screen.
     */
    override fun showContact(user: User, isFirstNameEnabled: Boolean, isValidationEnabled: Boolean, isAgent: Boolean) {
        // In CONTACT mode the invitation screen starts before this one finishes. In every mode
        // RESULT_OK is set, which only reaches a caller that started this activity for result.
        if (mode == ContactMode.CONTACT) {
            InvitationOptionsActivity.start(this, user, ContactActionType.CONTACT_ADDED_TYPE,
                false, false, true, false, REQUEST_INVITATION)
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * A co-borrower added or edited for the co-borrower step goes back to it; a new lead goes on to
     * the co-borrower step.
     */
    override fun showLead(lead: LeadInfo?) {
        // callingActivity is non-null only when this was started with startActivityForResult,
        // which only startForCoBorrower does. launchForUser and startCoBorrowerStep use
        // startActivity.
        if (callingActivity != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LEAD, lead))
        } else {
            startCoBorrowerStep(this, lead)
        }
    }

    override fun showValidationError() {
        updateFieldFlags()
    }

    override fun onResumed() {
        updateFieldFlags()
    }
    //</editor-fold>

    /**
     * The co-borrower step of a new lead: the owner and co-borrowers of the lead, adding and editing
     * co-borrowers, and the submit that sends the lead.
     */
    private inner class CoBorrowerStep(savedState: Bundle?) : ContactPickerView {
        /**
         * Inflated with the activity's layoutInflater when the step is built, which happens during
         * onCreate.
         */
        private val binding = ActivityNewLeadDetailsBinding.inflate(layoutInflater)
        var presenter: InviteBorrowersPresenter? = null
        private var coBorrowers: List<UserWithInvitationOptions> = emptyList()

        /**
         * Takes over the content view, wires the list and buttons, then creates the presenter from
         * the saved state or from the intent's lead. The click listeners read presenter when
         * clicked, so they use whichever presenter is current, including one set later by
         * showLead.
         */
        init {
            setContentView(binding.root)
            binding.coBorrowersRecyclerView.layoutManager = LinearLayoutManager(this@NewContactActivity)
            binding.coBorrowersRecyclerView.adapter = CoBorrowerAdapter()
            binding.addCoBorrowersTextView.setText(R.string.add_coborrowers)
            binding.addCoBorrowerTextView.setText(R.string.add_coborrower)
            binding.addCoBorrowerLayout.setOnClickListener {
                // Adding passes a null user and the lead as the current presenter holds it, so the
                // child works on the latest co-borrower list.
                startForCoBorrower(this@NewContactActivity, ContactMode.ADD_CO_BORROWERS, null, presenter?.getLead())
            }
            binding.buttonBar.actionBottomButton.setOnClickListener { presenter?.submit() }
            presenter = if (savedState != null) {
                InviteBorrowersPresenter(this, savedState)
            } else {
                InviteBorrowersPresenter(this, intent.getParcelableExtra<LeadInfo>(EXTRA_LEAD))
            }
        }

        /**
         * onStart has already run for the old presenter by the time onActivityResult delivers the
         * new lead. So the old presenter is hidden here, and the new one is shown right away
         * instead of waiting for a lifecycle call.
         */
        fun showLead(lead: LeadInfo?) {
            presenter?.onHidden()
            presenter = InviteBorrowersPresenter(this, lead)
            presenter!!.onShown()
        }

        override val context: Context
            get() = this@NewContactActivity

        override fun showContacts(contacts: List<UserWithInvitationOptions>) {
            // The whole list is replaced and redrawn. The adapter reads coBorrowers on each bind,
            // so notifying it is enough.
            coBorrowers = contacts
            binding.coBorrowersRecyclerView.adapter!!.notifyDataSetChanged()
        }

        override fun showError(error: String) {
            showErrorDialog(error)
        }

        override fun showContactInfo(message: String, phone: String) {
            // The dialog's action closes the co-borrower step.
            showDialog(null, message, phone, Runnable { finish() })
        }

        override fun setLoading(loading: Boolean) {
            if (loading) {
                showProgress(getString(R.string.please_wait), getString(R.string.loading))
            } else {
                hideProgress()
            }
        }

        override fun addCoborrower(coborrower: UserWithInvitationOptions) {
            binding.primaryBorrowerLayout.findViewById<TextView>(R.id.primaryBorrowerTextView).text =
                coborrower.fullName
        }

        override fun setButtonText(text: String) {
            binding.buttonBar.actionBottomButton.text = text
        }

        override fun setSearchTitle(text: String) {
            binding.pageTitle.text = text
        }

        override fun setSearchVisible(visible: Boolean) {
            binding.buttonBar.actionBottomButton.isEnabled = visible
        }

        override fun showPhoneNumber(phoneNumber: String) {
            binding.coBorrowerTextView.text = phoneNumber
        }

        /**
         * One row per co-borrower: name and email; a tap edits the co-borrower.
         */
        private inner class CoBorrowerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = coBorrowers.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // A two-line platform row. The ViewHolder is anonymous because the text views are
                // looked up by their android.R ids on each bind.
                val view = layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false)
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val coBorrower = coBorrowers[position]
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = coBorrower.fullName
                holder.itemView.findViewById<TextView>(android.R.id.text2).text = coBorrower.email
                // The listener is reset on each bind, so a recycled row edits the co-borrower it
                // now shows, together with the lead as the presenter currently holds it.
                holder.itemView.setOnClickListener {
                    startForCoBorrower(this@NewContactActivity, ContactMode.EDIT_CO_BORROWER, coBorrower, presenter?.getLead())
                }
            }
        }
    }
}
