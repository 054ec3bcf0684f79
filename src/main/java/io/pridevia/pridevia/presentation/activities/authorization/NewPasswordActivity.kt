/*
 * Lets a user choose a new password after a reset and then signs them straight in. The launcher
 * passes the reset token as an intent extra, and onCreate reads it and wires the password field so
 * that typing or touching the scroll view re-runs validation and toggles the change button. A
 * click sends the token and password through AuthRepository.resetPassword, stores the token from
 * the response in AppPreferences, logs in with the email from that response, and completes the
 * login. Only then, on the main thread, does it start the session and open passcode setup. The
 * binding is set in onCreate and later methods dereference it with !!, so they must not run before
 * it.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.NewPasswordBinding
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.fingerprint.AccountPrefs
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker
import io.pridevia.pridevia.presentation.views.BaseInlineField
import org.reactivestreams.Publisher
import java.util.regex.Pattern

class NewPasswordActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener {
    /**
     * Null until onCreate inflates the layout.
     */
    private var binding: NewPasswordBinding? = null

    companion object PasswordActivityLauncher {

        private val logTag = NewPasswordActivity::class.java.simpleName

        fun start(context: Context, resetToken: String?) {
            XLog.tag(logTag).d("Start $logTag")
            val intent = Intent(context, NewPasswordActivity::class.java)
            // The key must match the one read in onCreate, or resetToken stays null.
            intent.putExtra("RESET_TOKEN_EXTRA", resetToken)
            context.startActivity(intent)
        }

    }

    /**
     * May be null when the extra was absent; it is passed on unchanged to resetPassword.
     */
    private var resetToken: String? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewPasswordBinding.inflate(layoutInflater)
        makeStatusBarTransparent()
        configureActionBar()
        setContentView(binding!!.root)
        resetToken = intent.getStringExtra("RESET_TOKEN_EXTRA")
        binding!!.passwordField.setLabelText(getString(R.string.password))
        // Accepts 6 to 50 characters of any kind except line breaks, so "abc12" fails and "abc123"
        // passes.
        binding!!.passwordField.setValidatonPattern(Pattern.compile("^.{6,50}$"))
        binding!!.passwordField.onStatusChangeListener = object : BaseInlineField.OnStatusChangeListener {
            override fun onValidationStatusChanged() {
                // Pattern-driven status changes re-check the field and show or clear the error
                // styling.
                updateSubmitButton(true)
            }
        }
        binding!!.passwordField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                // Typing marks the field valid and clears any error border; the real check against
                // the pattern comes through onValidationStatusChanged.
                updateValidationState(true)
            }
        }
        binding!!.changeButton.setOnClickListener(this)
        binding!!.scrollView.setOnTouchListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Only enables or disables the button, so a field that starts empty is not drawn with an
        // error border.
        updateSubmitButton(false)
    }

    private fun updateValidationState(valid: Boolean) {
        binding!!.passwordField.setValidationStatus(
            if (valid) BaseInlineField.ValidationStatus.VALID else BaseInlineField.ValidationStatus.INVALID)
        binding!!.passwordField.setBorderState(
            if (valid) BaseInlineField.BorderState.REGULAR else BaseInlineField.BorderState.ERROR)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Touching the background runs the full check, so leaving the field shows an error border
        // for a short password.
        if (view.id == R.id.activityNewPasswordScrollView) {
            updateSubmitButton(true)
        }
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
        return false
    }

    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            R.id.changePasswordButton -> {
                submitNewPassword(binding!!.passwordField.inputText)
            }
        }
    }

    private fun updateSubmitButton(validate: Boolean) {
        val valid = binding!!.passwordField.isInputValid
        binding!!.changeButton.isEnabled = valid
        if (validate) {
            updateValidationState(valid)
        }
    }

    private fun showLoading() {
        hideKeyboard()
        binding!!.progressBar.visibility = View.VISIBLE
        binding!!.changeButton.text = getString(R.string.logging)
        // Input stays blocked until hideLoading, which both the success and error callbacks call.
        blockTouches()
    }

    private fun hideLoading() {
        binding!!.progressBar.visibility = View.INVISIBLE
        binding!!.changeButton.text = getString(R.string.submit)
        unblockTouches()
    }

    override fun onConnectionLost() {
        // Moves focus off the password field to the closeKeyboard view.
        binding!!.closeKeyboard.requestFocus()
    }

    private fun submitNewPassword(password: String?) {
        showLoading()
        XLog.tag(logTag).d("Update password...")
        // Steps run in order: reset, save token, log in, complete login, then switch to the main
        // thread for the callbacks.
        val disposable = AuthRepository.resetPassword(resetToken, password)
                .flatMap { resetPasswordMetaHeaderTokenPair ->
                    // Save the token from the reset response, then log in with the new password
                    val appPreferences: AppPreferences = AppPreferences.getInstance()!!
                    // The pair's second part carries the token and the first part the email; a
                    // null hit by !! here throws inside flatMap, and RxJava routes it to the error
                    // callback.
                    appPreferences.setToken(resetPasswordMetaHeaderTokenPair.second!!.value)
                    AuthRepository.login(resetPasswordMetaHeaderTokenPair.first!!.email!!, password!!, this@NewPasswordActivity)
                }
                .flatMap(LoginInfoToPublisherMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loginInfo: LoginResponse ->
                    hideLoading()
                    XLog.tag(logTag).d("Update password success!")
                    AnalyticsTracker.trackPasswordReset(this@NewPasswordActivity, loginInfo.user!!)
                    SessionManager.logIn(loginInfo, this@NewPasswordActivity)
                    val accountPrefs = AccountPrefs.getInstance(this@NewPasswordActivity)!!
                    // Switched off before passcode setup starts.
                    accountPrefs.isEnabled = false
                    PasscodeActivity.startSetup(this@NewPasswordActivity)
                }, { t: Throwable? ->
                    hideLoading()
                    XLog.tag(logTag).e("Update password error", t)
                    showError(t)
                })
        // Kept in the BaseActivity compositeDisposable rather than held here.
        compositeDisposable.add(disposable)
    }

    /**
     * Turns a LoginResponse into the Publisher from AuthRepository.completeLogin so it can be
     * passed to flatMap as a named function.
     */
    private object LoginInfoToPublisherMapper : Function<LoginResponse, Publisher<LoginResponse>> {
        override fun apply(loginResponse: LoginResponse): Publisher<LoginResponse> {
            return AuthRepository.completeLogin(loginResponse)
        }

    }
}
