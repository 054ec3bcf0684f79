package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.InvitationCodeBinding
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.domain.user.InviteToken
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import com.elvishew.xlog.XLog
import java.util.regex.Pattern

class InvitationCodeActivity : BaseActivity(), BaseInlineField.OnStatusChangeListener, View.OnClickListener, View.OnTouchListener {

    private var invitationCode: String? = ""

    private var codeValid: Boolean = false
    private var passwordsMatch: Boolean = false

    private lateinit var binding: InvitationCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = InvitationCodeBinding.inflate(layoutInflater)

        makeStatusBarTransparent()
        configureActionBar()

        setContentView(binding.root)

        binding.emailNeonField.labelText = getString(R.string.invitation_email)
        binding.emailNeonField.validatonPattern = Patterns.EMAIL_ADDRESS
        binding.emailNeonField.onStatusChangeListener = this
        binding.emailNeonField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                // Each edit resets the e-mail field to VALID with a regular border, clearing the
                // error while typing. It is re-judged on status change or a touch on the scroll
                // view.
                setValidationState(true)
            }
        }
        binding.emailNeonField.visibility = View.GONE

        val passwordHint = getString(R.string.invitation_password) + " " + getString(R.string.password_restriction)

        binding.passwordNeonField.labelText = getString(R.string.invitation_password)
        // Accepts 6 to 50 characters of any kind. "." does not match line terminators.
        binding.passwordNeonField.validatonPattern = Pattern.compile("^.{6,50}\$")
        binding.passwordNeonField.onStatusChangeListener = this
        binding.confirmPasswordNeonField.labelText = getString(R.string.confirm_password)
        binding.confirmPasswordNeonField.validatonPattern = Pattern.compile("^.{6,50}\$")
        binding.confirmPasswordNeonField.onStatusChangeListener = this


        binding.submitButton.setOnClickListener(this)
        binding.activityInvitationCodeScrollView.setOnTouchListener(this)

        handleIntent(intent)
    }

    /**
     * A newer link replaces the stored code and e-mail. onResume then refreshes the fields.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        if (!invitationCode.isNullOrEmpty()) {
            binding.passwordNeonField.visibility = View.VISIBLE
            binding.confirmPasswordNeonField.visibility = View.VISIBLE

            // This recomputes the flags and messages but leaves the e-mail border alone.
            updateValidation(false)
        } else {
            binding.passwordNeonField.visibility = View.GONE
            binding.confirmPasswordNeonField.visibility = View.VISIBLE

            updateValidation(false)
        }
    }

    override fun onValidationStatusChanged() {
        updateValidation(true)
    }

    override fun onConnectionLost() {
        binding.closeKeyboardView.requestFocus()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.submitButton) {
            // Submitting does nothing without an invitation code, even when the form is valid.
            if (!invitationCode.isNullOrEmpty() && validateForm()) {
                submitInvitation()
            }
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view.id == R.id.activityInvitationCodeScrollView) {
            updateValidation(true)
        }

        // performClick keeps accessibility click handling in step with raw touches.
        view.performClick()
        return view.onTouchEvent(event)

    }

    private fun handleIntent(intent: Intent) {
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null) {
                // This is null when the link has no invitation_code parameter. Every later check
                // uses isNullOrEmpty for that reason.
                invitationCode = uri.getQueryParameter("invitation_code")
                val email = uri.getQueryParameter("email")
                binding.emailNeonField.inputText = email
            }

            // This is checked after the link is read, so a user who already has a lender profile
            // skips this screen even when the link carries a code.
            if (AuthorizedUserManager.hasLenderProfile()) {
                MainActivity.start(this)
                finish()
            }
        }
    }

    private fun showLoading() {
        hideKeyboard()
        binding.progressBar.visibility = View.VISIBLE
        binding.submitButton.text = getString(R.string.submitting)
        // Touches stay blocked until finishLoading runs from either the success or the error
        // callback.
        blockTouches()
    }

    private fun finishLoading() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.submitButton.text = getString(R.string.submit)
        unblockTouches()
    }

    private fun setValidationState(valid: Boolean) {
        binding.emailNeonField.validationStatus = if (valid) BaseInlineField.ValidationStatus.VALID else BaseInlineField.ValidationStatus.INVALID
        binding.emailNeonField.borderState = if (valid) BaseInlineField.BorderState.REGULAR else BaseInlineField.BorderState.ERROR
    }

    private fun updateValidation(updateFieldStates: Boolean) {
        // Without an invitation code only the e-mail has to be valid
        codeValid = binding.emailNeonField.isInputValid && (binding.passwordNeonField.isInputValid || invitationCode.isNullOrEmpty())
        // The error stays hidden until the user has started typing the confirmation.
        if (!codeValid && !binding.confirmPasswordNeonField.inputText!!.isEmpty()) {
            binding.tvWrongPassword.visibility = View.VISIBLE
        } else {
            binding.tvWrongPassword.visibility = View.GONE
        }

        // This can only be true when codeValid is true, so a bad e-mail never counts as a match.
        passwordsMatch = codeValid && binding.confirmPasswordNeonField.inputText == binding.passwordNeonField.inputText
        if (!passwordsMatch && !binding.confirmPasswordNeonField.inputText!!.isEmpty()) {
            binding.tvDontMatchPassword.visibility = View.VISIBLE
        } else {
            binding.tvDontMatchPassword.visibility = View.GONE
        }

        if (updateFieldStates) {
            setValidationState(binding.emailNeonField.isInputValid)
        }
    }

    private fun submitInvitation() {
        val verificationCode = invitationCode
        val email = binding.emailNeonField.inputText
        val password = binding.passwordNeonField.inputText
        showLoading()
        // retry(1) resubscribes once after a failure, so the verify request is attempted at most
        // twice before the error callback runs.
        val disposable = AuthRepository.CreateVerifyInvitationSingle(verificationCode, email)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<InviteToken> { invitation ->
                    finishLoading()
                    XLog.tag(TAG).d("verifyInvitation [SUCCESS], accessToken loaded")
                    // The invite token, e-mail and password all move on to identity verification.
                    // The password is only read here and is not sent in this request.
                    VerifyIdentityActivity.start(this@InvitationCodeActivity, invitation?.value, email, password)
                }, Consumer<Throwable> { error ->
                    finishLoading()
                    XLog.tag(TAG).e("verifyInvitation [FAILURE], error: %s" + error.message, error)
                    this@InvitationCodeActivity.showError(error)
                })
        disposables.add(disposable)
    }

    private fun validateForm(): Boolean {
        codeValid = binding.emailNeonField.isInputValid && (binding.passwordNeonField.isInputValid || invitationCode.isNullOrEmpty())
        if (!codeValid) {
            // Unlike live validation, this shows the message even when the confirm field is empty.
            binding.tvWrongPassword.visibility = View.VISIBLE
        } else {
            binding.tvWrongPassword.visibility = View.GONE
        }

        passwordsMatch = codeValid && binding.confirmPasswordNeonField.inputText == binding.passwordNeonField.inputText
        // On submit, the mismatch message is keyed on the password field. During live validation
        // it is keyed on the confirm field.
        if (!passwordsMatch && !binding.passwordNeonField.inputText!!.isEmpty()) {
            binding.tvDontMatchPassword.visibility = View.VISIBLE
        } else {
            binding.tvDontMatchPassword.visibility = View.GONE
        }

        return codeValid && passwordsMatch
    }

    companion object {
        private val TAG = InvitationCodeActivity::class.java.simpleName

        fun createIntent(context: Context?, uri: Uri?): Intent {
            val intent = Intent(context, InvitationCodeActivity::class.java)
            // ACTION_VIEW is needed here, because handleIntent only reads the URI for that action.
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            return intent
        }
    }
}
