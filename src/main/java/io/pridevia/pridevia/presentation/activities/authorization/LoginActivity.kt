package io.pridevia.pridevia.presentation.activities.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.common.api.ResolvableApiException
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.binding.ActivityLoginBinding
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.settings.base_url.SelectBaseUrlActivity
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.BaseInlineField.BorderState
import io.pridevia.pridevia.presentation.views.BaseInlineField.OnStatusChangeListener
import io.pridevia.pridevia.presentation.views.BaseInlineField.OnTextChangeListener
import io.pridevia.pridevia.presentation.views.BaseInlineField.ValidationStatus
import io.pridevia.pridevia.presentation.views.NeonLabeledField
import java.util.regex.Pattern

class LoginActivity : BaseActivity(), LoginViewContract,
        OnStatusChangeListener, View.OnClickListener, View.OnTouchListener {

    private var binding: ActivityLoginBinding? = null

    private var presenter: LoginPresenterContract? = null

    private var lastTapTimeMillis = 0L
    private var tapCount = 0

    companion object {
        private const val DEFAULT_EMAIL_EXTRA = "DEFAULT_EMAIL_EXTRA"
        private const val PRESENTER_STATE = "PRESENTER_STATE"

        private val TAG = LoginActivity::class.java.simpleName

        /**
         * email may be null; the extra is then read back as null in onCreate.
         */
        fun start(context: Context, email: String?) {
            XLog.tag(TAG).i("Start $TAG")
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(DEFAULT_EMAIL_EXTRA, email)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)

        makeStatusBarTransparent()
        configureActionBar()

        setContentView(binding!!.rootView)

        //inputs
        binding!!.emailNeonField.labelText = getString(R.string.email_address)
        binding!!.emailNeonField.onStatusChangeListener = this
        // Any edit marks the border ACTIVE until updateFieldValidation sets REGULAR or ERROR.
        binding!!.emailNeonField.onTextChangeListener = object : OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                binding!!.emailNeonField.borderState = BorderState.ACTIVE
            }
        }

        binding!!.passwordNeonField.labelText = getString(R.string.password)
        binding!!.passwordNeonField.onStatusChangeListener = this
        binding!!.passwordNeonField.onTextChangeListener = object : OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                binding!!.passwordNeonField.borderState = BorderState.ACTIVE
            }
        }

        // setAutofillHints and the autofill hint constants need API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding!!.emailNeonField.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
            binding!!.passwordNeonField.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        }

        //layout
        binding!!.activityLoginScrollView.setOnTouchListener(this)
        binding!!.loginButton.setOnClickListener(this)
        binding!!.forgotPasswordButton.setOnClickListener(this)

        //handle extras
        val email = intent.getStringExtra(DEFAULT_EMAIL_EXTRA)

        //handle state
        val presenter = LoginPresenter(this, email)
        // State is restored before onStart calls onShown, so the presenter starts from the saved
        // values.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState.getBundle(PRESENTER_STATE))
        }
        // Must run before handleIntent, which calls presenter!!.setEmail.
        attachPresenter(presenter)

        //handle intent
        handleIntent(intent)

        // The title tap counter is only installed for the dev stage tenant.
        if (TenantConfig.isDevStageTenant()) {
            enableDebugTapUnlock()
        }
    }

    fun attachPresenter(presenter: LoginPresenterContract?) {
        this.presenter = presenter
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        // onShown here is paired with onHidden in onStop.
        this.presenter!!.onShown()
    }

    override fun onResume() {
        super.onResume()

        this.presenter!!.updateLoginButton()
    }

    override fun onStop() {
        super.onStop()

        this.presenter!!.onHidden()
    }

    /**
     * The presenter state is added before super.onSaveInstanceState, and only when a presenter is
     * attached.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val presenter: LoginPresenterContract? = this.presenter

        if (presenter != null) {
            val presenterState = presenter.state

            outState.putBundle(PRESENTER_STATE, presenterState)
        }

        super.onSaveInstanceState(outState)
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            binding!!.progressBar.visibility = View.VISIBLE

            // Touches stay blocked while the progress bar is visible, until showProgress(false).
            blockTouches()
        } else {
            // INVISIBLE keeps the bar's layout space, so the layout does not shift.
            binding!!.progressBar.visibility = View.INVISIBLE

            unblockTouches()
        }
    }

    /**
     * Touching the scroll view restores the presenter's view state. The event is then passed to
     * the view's own handling, so scrolling still works.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.activityLoginScrollView) {
            presenter!!.restoreViewState()
        }
        v.performClick()
        return v.onTouchEvent(event)
    }

    override fun setEmail(email: String?) {
        setFieldText(binding!!.emailNeonField, email!!)
    }

    override fun setEmailPattern(pattern: Pattern?) {
        binding!!.emailNeonField.validatonPattern = pattern
    }

    override fun setEmailValid(isValid: Boolean) {
        updateFieldValidation(binding!!.emailNeonField, isValid)
    }

    override fun isEmailValid(): Boolean {
        return binding!!.emailNeonField.isValid()
    }

    override fun setPassword(password: String?) {
        setFieldText(binding!!.passwordNeonField, password!!)
    }

    override fun setPasswordValid(isValid: Boolean) {
        updateFieldValidation(binding!!.passwordNeonField, isValid)
    }

    override fun isPasswordValid(): Boolean {
        return binding!!.passwordNeonField.isValid()
    }

    override fun setLoginButtonEnabled(isEnabled: Boolean) {
        binding!!.loginButton.isEnabled = isEnabled
    }

    override fun setLoginButtonText(text: String?) {
        binding!!.loginButton.text = text
    }

    override fun getEmail(): String {
        return binding!!.emailNeonField.inputText!!
    }

    override fun getPassword(): String {
        return binding!!.passwordNeonField.inputText!!
    }

    override fun openResetPassword() {
        ResetPasswordActivity.start(this)
    }

    /**
     * Opens verification code screen in login mode.
     */
    override fun openVerificationCode(email: String?, password: String?, token: String?, recipient: String?) {
        VerificationCodeActivity.start(this, email!!, password,
                token, recipient, VerificationCodeActivity.Mode.MODE_LOGIN)
    }

    override fun onCredentialRetrieved(email: String?) {
        showMessage(email)
    }

    override fun handleSaveCredentialsError(error: Exception?) {
        if (error is ResolvableApiException) {
            try {
                // The request code 2042 must match the one checked in onActivityResult.
                error.startResolutionForResult(this@LoginActivity, 2042)
            } catch (e: IntentSender.SendIntentException) {
                XLog.tag(TAG).e("Failed to save credentials", e)
            }
        } else {
            XLog.tag(TAG).e("Failed to save credentials", error)
        }
    }

    override fun openPasscode() {
        PasscodeActivity.launch(this)
    }

    override fun openBaseUrlSettings() {
        SelectBaseUrlActivity.start(this)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 2042 is the credential-save resolution started in handleSaveCredentialsError.
        if (requestCode == 2042) {
            if (resultCode == Activity.RESULT_OK) {
                XLog.tag(TAG).i("SAVE: OK")
            } else {
                XLog.tag(TAG).e(TAG, "SAVE: Canceled by user")
            }
        }
    }

    override fun getContext(): Context {
        return this
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.forgotPasswordButton -> presenter!!.openForgotPassword()
            R.id.loginButton -> {
                presenter!!.login()
            }
        }
    }

    /**
     * An empty field shows no validation status whatever isValid says, and its border is left as
     * it is.
     */
    private fun updateFieldValidation(field: NeonLabeledField, isValid: Boolean) {
        if (StringUtils.isEmpty(field.inputText)) {
            field.validationStatus = ValidationStatus.NONE
        } else {
            field.validationStatus = if (isValid) ValidationStatus.VALID else ValidationStatus.INVALID
            field.borderState = if (isValid) BorderState.REGULAR else BorderState.ERROR
        }
    }

    private fun setFieldText(field: NeonLabeledField, text: String) {
        // Skips the assignment when the field already holds the same text.
        if (field.inputText != text) {
            field.inputText = text
        }
    }

    //region OnStatusChangeListener
    override fun onValidationStatusChanged() {
        // Uses a safe call because the fields get this listener before attachPresenter runs in
        // onCreate.
        presenter?.updateLoginButton()
    }
    //endregion

    //region backdoors
    private fun enableDebugTapUnlock() {
        binding!!.titleTextView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    val currentTimeMillis = System.currentTimeMillis()

                    // A series counts taps within 3000 ms of its first tap, because
                    // lastTapTimeMillis is only set when the count restarts. Taps at 0, 1000, 2000
                    // and 2900 ms reach 4; a tap at 3100 ms starts over at 1.
                    if (lastTapTimeMillis == 0L || currentTimeMillis - lastTapTimeMillis > 3000) {
                        tapCount = 1
                        lastTapTimeMillis = currentTimeMillis
                    } else {
                        tapCount++
                    }

                    // Uses == rather than >=, so a fifth or later tap in the same series does not
                    // open registration again.
                    if (tapCount == 4) {
                        presenter!!.openRegistration()
                    }
                }
                // Consumes every event, including ACTION_DOWN, so this listener goes on to receive
                // the ACTION_UP it counts.
                return true
            }
        })
    }
    //endregion

    private fun handleIntent(intent: Intent) {
        // A VIEW intent is expected to carry a data URI with an email query parameter.
        if (Intent.ACTION_VIEW == intent.action) {
            val data = intent.data
            val email = data!!.getQueryParameter("email")!!
            // finish() does not return, so the email below is still passed to the presenter.
            if (AuthorizedUserManager.hasLenderProfile()) {
                MainActivity.start(this)
                finish()
            }
            presenter!!.setEmail(email)
        }
    }
}
