/*
 * Collects a borrower's name and e-mail in a validated form, and when the send button is pressed
 * looks the e-mail up on the server before inviting anyone. The inline fields report validation
 * changes back through the status-change listener, which re-checks the whole form and enables or
 * disables the visible send button. A click queries users by e-mail: an empty result leads to an
 * e-mail invitation, a borrower match is returned to the caller directly, and any other role shows
 * an error. Both requests observe on the main thread, are added to compositeDisposable, and are
 * bracketed by showLoading and dismissLoading.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Button
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityInviteNewContactBinding
import io.pridevia.pridevia.domain.user.InvitationType
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.domain.user.LoanSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import java.util.regex.Pattern

/**
 * Screen for inviting a new borrower by e-mail. If a borrower with the entered
 * e-mail already exists, that user is returned to the caller instead.
 */
class InviteNewContactActivity : BaseActivity(), BaseInlineField.OnStatusChangeListener, View.OnClickListener {

    /**
     * Set in onCreate and read everywhere with !!, so any access before onCreate throws a
     * NullPointerException.
     */
    private var binding: ActivityInviteNewContactBinding? = null

    /**
     * Read from the launch intent under "EXTRA_MODE" (-1 when absent) and kept across recreation
     * through saved state; in this class it is only written to the log.
     */
    private var mode: Int = 0

    /**
     * Resolved through binding on every read, so it is only usable after onCreate has inflated the
     * layout.
     */
    private val sendInvitationButton: Button
        get() = binding!!.sendInvitationButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteNewContactBinding.inflate(layoutInflater)
        setTitle(R.string.invite_new_contact_title)
        setContentView(binding!!.rootView)
        mode = intent.getIntExtra("EXTRA_MODE", -1)
        // setupViews must run before refreshUi, because refreshUi evaluates isFormValid, which
        // reads the fields and the spinner adapter set up there.
        setupViews()
        refreshUi()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so the saved value replaces the one read from the intent;
        // getInt yields 0 if the key is missing.
        mode = savedInstanceState.getInt("EXTRA_MODE")
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putInt("EXTRA_MODE", mode)
        super.onSaveInstanceState(savedInstanceState)
    }

    private fun refreshUi() {
        XLog.tag(tag).d("refreshUi mode: " + mode)
        binding!!.updateTitleText.setText(R.string.send_invitation_to_borrower)
        updateSendButton()
    }

    private fun setupViews() {
        // Only the update-flow header and sendInvitationButton are shown; sendInviteButton is
        // hidden but still gets the same click listener below.
        binding!!.headerCreateFlow.visibility = View.GONE
        binding!!.headerUpdateFlow.visibility = View.VISIBLE
        binding!!.sendInviteButton.visibility = View.GONE
        binding!!.sendInvitationButton.visibility = View.VISIBLE

        val arrayAdapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_item,
                resources.getStringArray(R.array.contact_roles_with_borrower)
        )
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.roleSpinner.adapter = arrayAdapter

        // The pattern accepts text with at least one non-whitespace character, e.g. " Ann " passes
        // while "   " does not.
        binding!!.firstNameField.setValidatonPattern(Pattern.compile("(.*\\S.*)"))
        binding!!.firstNameField.onStatusChangeListener = this
        binding!!.firstNameField.indicationEnabled = true
        binding!!.lastNameField.setValidatonPattern(Pattern.compile("(.*\\S.*)"))
        binding!!.lastNameField.onStatusChangeListener = this
        binding!!.lastNameField.indicationEnabled = true
        binding!!.companyField.setValidatonPattern(Pattern.compile("(.*\\S.*)"))
        binding!!.companyField.onStatusChangeListener = this
        binding!!.companyField.indicationEnabled = true
        binding!!.emailField.setValidatonPattern(Patterns.EMAIL_ADDRESS)
        binding!!.emailField.onStatusChangeListener = this
        binding!!.emailField.indicationEnabled = true
        binding!!.phoneField.setValidatonPattern(Patterns.PHONE)
        binding!!.phoneField.onStatusChangeListener = this
        binding!!.phoneField.indicationEnabled = true
        // Phone is the last field, so its keyboard shows a Done action.
        binding!!.phoneField.enableNumericInput(false)
        binding!!.phoneField.setImeOptions(EditorInfo.IME_ACTION_DONE)
        // The role row is hidden, yet isFormValid still requires the spinner's current item to be
        // non-empty, which is the adapter's default selection.
        binding!!.roleLayout.visibility = View.GONE

        binding!!.sendInvitationButton.setOnClickListener(this)
        binding!!.sendInviteButton.setOnClickListener(this)
    }

    private fun updateSendButton() {
        // Enabled only while isFormValid holds; called on start and after each field's validation
        // change.
        sendInvitationButton.isEnabled = isFormValid
    }

    override fun onValidationStatusChanged() {
        updateSendButton()
    }

    override fun onConnectionLost() {
        // Moves focus to the closeKeyboard view, taking it away from the input fields.
        binding!!.closeKeyboard.requestFocus()
    }

    override fun onClick(v: View) {
        // Both buttons route here without checking which view was tapped.
        searchExistingUser()
    }

    private fun searchExistingUser() {
        showLoading()
        // Only the e-mail text is sent as the search term.
        compositeDisposable.add(BaseApiV2Manager.getUsers(binding!!.emailField.inputText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<List<User>> {
                    @Throws(Exception::class)
                    override fun accept(usersListResponse: List<User>?) {
                        dismissLoading()
                        // A null or empty list means no account exists, so an invitation is sent
                        // instead.
                        if (usersListResponse == null || usersListResponse.isEmpty()) {
                            inviteBorrower()
                        } else {
                            // Only the first result is examined; if it is not a borrower the error
                            // is shown even when later entries are.
                            val user = usersListResponse[0]
                            if (user?.role == User.UserRole.BORROWER) {
                                finishWithUser(user)
                            } else
                                showErrorDialog(getString(R.string.user_with_another_role_error_message))
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(error: Throwable) {
                        // Loading is dismissed first on every path so touches are unblocked before
                        // any dialog appears.
                        dismissLoading()
                        showError(error)
                    }
                }))
    }

    /**
     * Checks that the required inputs are valid and the optional ones are either empty or valid.
     *
     * @return true if the form can be sent, false otherwise
     */
    private val isFormValid: Boolean
        get() {
            // Company and phone are optional: an empty value passes, a non-empty one must be
            // valid. E.g. company "" with a valid phone passes, company "   " fails. inputText!!
            // throws if a field returns null text.
            if (binding!!.firstNameField.isInputValid
                    && binding!!.lastNameField.isInputValid &&
                    (binding!!.companyField.inputText!!.isEmpty()
                            || binding!!.companyField.isInputValid)
                    && binding!!.emailField.isInputValid &&
                    (binding!!.phoneField.inputText!!.isEmpty()
                            || binding!!.phoneField.isInputValid)
                    && binding!!.roleSpinner.selectedItem
                            .toString().isNotEmpty()) {
                return true
            }


            return false
        }

    private fun inviteBorrower() {
        showLoading()
        // Company, phone and role are validated but not included in the invitation.
        val borrowerFirstName = binding!!.firstNameField.inputText
        val borrowerLastName = binding!!.lastNameField.inputText
        val borrowerEmail = binding!!.emailField.inputText

        val inviteUser = InviteUserModel()
        // Sent as a borrower invitation delivered by e-mail.
        inviteUser.type = InviteUserModel.InviteRole.BORROWER
        inviteUser.firstName = borrowerFirstName
        inviteUser.lastName = borrowerLastName
        inviteUser.email = borrowerEmail
        XLog.tag(tag).d("inviteBorrower... " + inviteUser.getFullName() + " email: " + borrowerEmail)

        compositeDisposable.add(BaseApiV2Manager.inviteUser(inviteUser, InvitationType.EMAIL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<User> {
                    @Throws(Exception::class)
                    override fun accept(invitedUser: User) {
                        dismissLoading()
                        XLog.tag(tag).d("inviteBorrower [SUCCESS], invited user with id = " + invitedUser.userId)
                        // The returned user is treated as a LoanSummary so its full name fills the
                        // confirmation text; the screen finishes only when that dialog is
                        // dismissed, through the Runnable.
                        val loan = invitedUser as LoanSummary
                        showDismissableDialog(getString(R.string.your_invitation_to_user_has_been_sent
                                        , loan.getFullName()), R.string.ok, false, Runnable { finishWithUser(loan) })
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(e: Throwable) {
                        dismissLoading()
                        XLog.tag(tag).e("inviteBorrower [FAILURE], error: " + e.message, e)
                        showError(e)
                    }
                }))

    }

    private fun showLoading() {
        // Hides the keyboard, shows the progress dialog and blocks touches; dismissLoading undoes
        // the last two and is called on every success and failure branch.
        hideKeyboard()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
        blockTouches()
    }

    private fun dismissLoading() {
        hideProgress()
        unblockTouches()
    }

    /**
     * Returns the given user to the calling activity and closes this screen.
     */
    private fun finishWithUser(user: User) {
        val bundle = Bundle()
        // The caller reads the chosen or invited user from "EXTRA_USER", which requires User to be
        // Parcelable.
        bundle.putParcelable("EXTRA_USER", user)
        val intent = Intent()
        intent.putExtras(bundle)
        // RESULT_OK is set only on these paths; leaving the screen otherwise returns the default
        // result.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        private val tag = InviteNewContactActivity::class.java.simpleName

        fun start(activity: Activity, mode: Int) {
            XLog.tag(tag).d("Start " + tag)
            // Launches for a result with request code 0, so the caller's onActivityResult receives
            // RESULT_OK and "EXTRA_USER" when a user is returned.
            val contactDetailIntent = Intent(activity, InviteNewContactActivity::class.java)
            contactDetailIntent.putExtra("EXTRA_MODE", mode)
            activity.startActivityForResult(contactDetailIntent, 0)
        }
    }
}
