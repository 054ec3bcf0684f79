/*
 * Handles an invitation link: it reads the invitation code and e-mail from a VIEW intent's URI,
 * shows the password fields only when a code is present, and re-validates the input as fields
 * change or the scroll view is touched. When submit passes validation, it verifies the code and
 * e-mail through AuthRepository. On success it passes the returned token value, e-mail and
 * password to VerifyIdentityActivity. updateValidation and validateForm both write the codeValid
 * and passwordsMatch flags. A user who already has a lender profile is sent to MainActivity
 * instead.
 */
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

    /**
     * Starts empty, so the password fields stay hidden until a link supplies a code. It becomes
     * null when the URI lacks invitation_code, and the isNullOrEmpty checks treat null the same as
     * empty.
     */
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

        binding.emailField.setLabelText(getString(R.string.invitation_email))
        binding.emailField.setValidatonPattern(Patterns.EMAIL_ADDRESS)
        binding.emailField.onStatusChangeListener = this
        binding.emailField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                // Marks the e-mail field valid on every edit, which clears an error border until
                // updateValidation(true) applies its real status again.
                setValidationState(true)
            }
        }
        // The e-mail comes from the link, so the field is hidden but its validity still counts.
        binding.emailField.visibility = View.GONE

        val passwordHint = getString(R.string.invitation_password) + " " + getString(R.string.password_restriction)

        binding.passwordField.setLabelText(getString(R.string.invitation_password))
        // Accepts 6 to 50 characters, none of them line terminators; for example 'abc12' (5
        // characters) fails and 'abc123' passes.
        binding.passwordField.setValidatonPattern(Pattern.compile("^.{6,50}\$"))
        binding.passwordField.onStatusChangeListener = this
        binding.confirmPasswordField.setLabelText(getString(R.string.confirm_password))
        binding.confirmPasswordField.setValidatonPattern(Pattern.compile("^.{6,50}\$"))
        binding.confirmPasswordField.onStatusChangeListener = this


        binding.submitButton.setOnClickListener(this)
        binding.scrollView.setOnTouchListener(this)

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // onResume runs after onCreate and after onNewIntent, so the field visibility follows the
        // latest code. Both branches refresh the error labels but leave the e-mail border alone.
        if (!invitationCode.isNullOrEmpty()) {
            binding.passwordField.visibility = View.VISIBLE
            binding.confirmPasswordField.visibility = View.VISIBLE

            updateValidation(false)
        } else {
            binding.passwordField.visibility = View.GONE
            binding.confirmPasswordField.visibility = View.GONE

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
            // Submitting needs an invitation code, although validation alone passes without one.
            if (!invitationCode.isNullOrEmpty() && validateForm()) {
                submitInvitation()
            }
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Touching the scroll view re-runs validation, including the e-mail border. The touch then
        // goes on to the view's own handling.
        if (view.id == R.id.activityInvitationCodeScrollView) {
            updateValidation(true)
        }

        view.performClick()
        return view.onTouchEvent(event)

    }

    private fun handleIntent(intent: Intent) {
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null) {
                // getQueryParameter returns null when the parameter is absent, so a link without a
                // code hides the password fields on the next resume.
                invitationCode = uri.getQueryParameter("invitation_code")
                val email = uri.getQueryParameter("email")
                binding.emailField.inputText = email.orEmpty()
            }

            // Checked only for VIEW intents, after the link parameters are stored.
            if (AuthorizedUserManager.hasLenderProfile()) {
                MainActivity.startMain(this)
                finish()
            }
        }
    }

    private fun showLoading() {
        hideKeyboard()
        binding.progressBar.visibility = View.VISIBLE
        binding.submitButton.text = getString(R.string.submitting)
        blockTouches()
    }

    private fun finishLoading() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.submitButton.text = getString(R.string.submit)
        unblockTouches()
    }

    private fun setValidationState(valid: Boolean) {
        binding.emailField.setValidationStatus(if (valid) BaseInlineField.ValidationStatus.VALID else BaseInlineField.ValidationStatus.INVALID)
        binding.emailField.setBorderState(if (valid) BaseInlineField.BorderState.REGULAR else BaseInlineField.BorderState.ERROR)
    }

    private fun updateValidation(updateFieldStates: Boolean) {
        // Without an invitation code only the e-mail has to be valid
        codeValid = binding.emailField.isInputValid && (binding.passwordField.isInputValid || invitationCode.isNullOrEmpty())
        if (!codeValid && !binding.confirmPasswordField.inputText!!.isEmpty()) {
            binding.wrongPasswordTextView.visibility = View.VISIBLE
        } else {
            binding.wrongPasswordTextView.visibility = View.GONE
        }

        passwordsMatch = codeValid && binding.confirmPasswordField.inputText == binding.passwordField.inputText
        if (!passwordsMatch && !binding.confirmPasswordField.inputText!!.isEmpty()) {
            binding.dontMatchPasswordTextView.visibility = View.VISIBLE
        } else {
            binding.dontMatchPasswordTextView.visibility = View.GONE
        }

        if (updateFieldStates) {
            setValidationState(binding.emailField.isInputValid)
        }
    }

    private fun submitInvitation() {
        val verificationCode = invitationCode
        val email = binding.emailField.inputText
        val password = binding.passwordField.inputText
        showLoading()
        // retry(1) subscribes once more after a failure, so the request can be sent twice before
        // the error callback runs. Results are observed on the main thread because both callbacks
        // update views.
        val disposable = AuthRepository.CreateVerifyInvitationSingle(verificationCode, email)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<InviteToken> { invitation ->
                    finishLoading()
                    XLog.tag(TAG).d("verifyInvitation [SUCCESS], accessToken loaded")
                    VerifyIdentityActivity.start(this@InvitationCodeActivity, invitation?.value, email, password)
                }, Consumer<Throwable> { error ->
                    finishLoading()
                    XLog.tag(TAG).e("verifyInvitation [FAILURE], error: " + error.message, error)
                    this@InvitationCodeActivity.showError(error)
                })
        // Kept in the base class's compositeDisposable with the activity's other subscriptions.
        compositeDisposable.add(disposable)
    }

    private fun validateForm(): Boolean {
        // Uses the same checks as updateValidation but shows errors more readily: the
        // wrong-password label shows whenever codeValid fails, and the mismatch label whenever the
        // password field has text. Returns true only when both flags are true.
        codeValid = binding.emailField.isInputValid && (binding.passwordField.isInputValid || invitationCode.isNullOrEmpty())
        if (!codeValid) {
            binding.wrongPasswordTextView.visibility = View.VISIBLE
        } else {
            binding.wrongPasswordTextView.visibility = View.GONE
        }

        passwordsMatch = codeValid && binding.confirmPasswordField.inputText == binding.passwordField.inputText
        if (!passwordsMatch && !binding.passwordField.inputText!!.isEmpty()) {
            binding.dontMatchPasswordTextView.visibility = View.VISIBLE
        } else {
            binding.dontMatchPasswordTextView.visibility = View.GONE
        }

        return codeValid && passwordsMatch
    }

    companion object {
        private val TAG = InvitationCodeActivity::class.java.simpleName

        fun createIntent(context: Context?, uri: Uri?): Intent {
            val intent = Intent(context, InvitationCodeActivity::class.java)
            // ACTION_VIEW makes handleIntent read this URI the same way as an opened link. A null
            // uri leaves the stored code unchanged.
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            return intent
        }
    }
}
