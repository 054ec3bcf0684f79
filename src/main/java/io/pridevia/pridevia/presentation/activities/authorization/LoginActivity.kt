/*
 * Shows the login form and hands every decision to a LoginPresenterContract; the activity only
 * reads and writes the fields and opens the screens the presenter asks for. The presenter is built
 * in onCreate from the optional email extra, restored from saved state when there is any, and
 * attached before handleIntent runs, because handleIntent and the lifecycle callbacks dereference
 * it with !!. Field changes flow back through onValidationStatusChanged, which asks the presenter
 * to recompute the login button. A view link can prefill the email, and on dev-stage tenants four
 * quick taps on the title open base URL selection.
 */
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

/**
 * Acts as the view for the presenter and as its own status, click and touch listener, so the same
 * instance is assigned to the fields, the buttons and the scroll view.
 */
class LoginActivity : BaseActivity(), LoginViewContract,
        OnStatusChangeListener, View.OnClickListener, View.OnTouchListener {

    private var binding: ActivityLoginBinding? = null

    private var presenter: LoginPresenterContract? = null

    /**
     * Tap state for the dev-only title unlock; a value of 0 means no tap has been recorded yet.
     */
    private var lastTapTimeMillis = 0L
    private var tapCount = 0

    companion object {
        private const val DEFAULT_EMAIL_EXTRA = "DEFAULT_EMAIL_EXTRA"
        private const val PRESENTER_STATE = "PRESENTER_STATE"

        private val TAG = LoginActivity::class.java.simpleName

        /**
         * Passes a null email through as a missing extra, so getStringExtra in onCreate returns
         * null.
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
        binding!!.emailField.setLabelText(getString(R.string.email_address))
        // Typing only marks the border as active; validity is reported separately through
        // onValidationStatusChanged.
        binding!!.emailField.onStatusChangeListener = this
        binding!!.emailField.onTextChangeListener = object : OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                binding!!.emailField.setBorderState(BorderState.ACTIVE)
            }
        }

        binding!!.passwordField.setLabelText(getString(R.string.password))
        binding!!.passwordField.onStatusChangeListener = this
        binding!!.passwordField.onTextChangeListener = object : OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                binding!!.passwordField.setBorderState(BorderState.ACTIVE)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding!!.emailField.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
            binding!!.passwordField.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        }

        //layout
        binding!!.scrollView.setOnTouchListener(this)
        binding!!.loginButton.setOnClickListener(this)
        binding!!.forgotPasswordButton.setOnClickListener(this)

        //handle extras
        val email = intent.getStringExtra(DEFAULT_EMAIL_EXTRA)

        //handle state
        val presenter = LoginPresenter(this, email)
        // Restores the presenter's saved bundle before the presenter is attached or receives any
        // lifecycle call, so onStart sees the restored state rather than just the extra.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState.getBundle(PRESENTER_STATE))
        }
        attachPresenter(presenter)

        //handle intent
        handleIntent(intent)

        // The title tap listener is installed only for dev-stage tenants, so other builds never
        // route to registration this way.
        if (TenantConfig.isDevStageTenant()) {
            enableDebugTapUnlock()
        }
    }

    internal fun attachPresenter(presenter: LoginPresenterContract?) {
        this.presenter = presenter
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        // onShown and onHidden are paired with onStart and onStop, so the presenter sees one call
        // of each per visible period.
        this.presenter!!.onShown()
    }

    override fun onResume() {
        super.onResume()

        // Recomputes the button on every resume, since field contents may have changed, for
        // example through autofill, while the activity was paused.
        this.presenter!!.updateLoginButton()
    }

    override fun onStop() {
        super.onStop()

        this.presenter!!.onHidden()
    }

    /**
     * The presenter's bundle is stored under PRESENTER_STATE, which is the key onCreate reads back
     * on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val presenter: LoginPresenterContract? = this.presenter

        if (presenter != null) {
            val presenterState = presenter.getState()

            outState.putBundle(PRESENTER_STATE, presenterState)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * The spinner is shown together with blocked touches and hidden together with unblocked
     * touches, so input stays locked only while a request is in progress.
     */
    override fun setProgressVisible(show: Boolean) {
        if (show) {
            binding!!.progressBar.visibility = View.VISIBLE

            blockTouches()
        } else {
            binding!!.progressBar.visibility = View.INVISIBLE

            unblockTouches()
        }
    }

    /**
     * Touching the scroll view asks the presenter to restore the view state; returning the view's
     * own onTouchEvent result keeps normal scrolling.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.activityLoginScrollView) {
            presenter!!.restoreViewState()
        }
        v.performClick()
        return v.onTouchEvent(event)
    }

    override var email: String?
        get() {
            return binding!!.emailField.inputText!!
        }
        set(email) {
            setFieldText(binding!!.emailField, email!!)
        }

    /**
     * The presenter supplies the email pattern, so the field's own validity check depends on it
     * being set.
     */
    override fun setEmailPattern(pattern: Pattern) {
        binding!!.emailField.setValidatonPattern(pattern)
    }

    override fun setEmailValid(isValid: Boolean) {
        updateFieldValidation(binding!!.emailField, isValid)
    }

    override fun getIsEmailValid(): Boolean {
        return binding!!.emailField.isInputValid
    }

    override var password: String?
        get() {
            return binding!!.passwordField.inputText!!
        }
        set(password) {
            setFieldText(binding!!.passwordField, password!!)
        }

    override fun setPasswordValid(isValid: Boolean) {
        updateFieldValidation(binding!!.passwordField, isValid)
    }

    override fun getIsPasswordValid(): Boolean {
        return binding!!.passwordField.isInputValid
    }

    override fun setLoginEnabled(isEnabled: Boolean) {
        binding!!.loginButton.isEnabled = isEnabled
    }

    override fun setButtonText(text: String) {
        binding!!.loginButton.text = text
    }

    override fun openForgotPassword() {
        ResetPasswordActivity.start(this)
    }

    /**
     * Opens verification code screen in login mode.
     */
    override fun showLoginInfo(phone: String, token: String, email: String, password: String) {
        // Opens the code screen in login mode with the phone, token and credentials so that step
        // can finish the sign-in.
        VerificationCodeActivity.start(this, phone, token,
                email, password, VerificationCodeActivity.Mode.MODE_LOGIN)
    }

    override fun showError(error: String) {
        showErrorDialog(error)
    }

    /**
     * Only a ResolvableApiException gets a resolution dialog, launched with request code 2042,
     * which onActivityResult checks for; any other exception is only logged.
     */
    override fun showError(error: Exception) {
        if (error is ResolvableApiException) {
            try {
                error.startResolutionForResult(this@LoginActivity, 2042)
            } catch (e: IntentSender.SendIntentException) {
                XLog.tag(TAG).e("Failed to save credentials", e)
            }
        } else {
            XLog.tag(TAG).e("Failed to save credentials", error)
        }
    }

    /**
     * After login this goes to passcode setup rather than straight to MainActivity.
     */
    override fun openMainScreen() {
        PasscodeActivity.startSetup(this)
    }

    override fun openRegistration() {
        SelectBaseUrlActivity.start(this)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the result for request 2042 is handled, and it is only logged: RESULT_OK counts as
        // saved, and any other code counts as cancelled.
        if (requestCode == 2042) {
            if (resultCode == Activity.RESULT_OK) {
                XLog.tag(TAG).i("SAVE: OK")
            } else {
                XLog.tag(TAG).e("SAVE: Canceled by user")
            }
        }
    }

    override val context: Context
        get() {
            return this
        }

    /**
     * Clicks are told apart by view id; clicks on other views are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.forgotPasswordButton -> presenter!!.openForgotPassword()
            R.id.loginButton -> {
                presenter!!.login()
            }
        }
    }

    /**
     * An empty field is reset to NONE and its border is left as it is. With text, valid gives
     * VALID and a REGULAR border, and invalid gives INVALID and an ERROR border.
     */
    private fun updateFieldValidation(field: NeonLabeledField, isValid: Boolean) {
        if (StringUtils.isEmpty(field.inputText)) {
            field.setValidationStatus(ValidationStatus.NONE)
        } else {
            field.setValidationStatus(if (isValid) ValidationStatus.VALID else ValidationStatus.INVALID)
            field.setBorderState(if (isValid) BorderState.REGULAR else BorderState.ERROR)
        }
    }

    /**
     * Writes only when the text differs, so assigning the value the field already holds does
     * nothing.
     */
    private fun setFieldText(field: NeonLabeledField, text: String) {
        if (field.inputText != text) {
            field.inputText = text
        }
    }

    //region OnStatusChangeListener
    override fun onValidationStatusChanged() {
        // Uses a safe call because fields may report status before attachPresenter has run in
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

                    // A tap starts a new sequence when it is the first one or comes more than 3000
                    // ms after the sequence's first tap. Because lastTapTimeMillis is not updated
                    // on later taps, the window is counted from the first tap.
                    if (lastTapTimeMillis == 0L || currentTimeMillis - lastTapTimeMillis > 3000) {
                        tapCount = 1
                        lastTapTimeMillis = currentTimeMillis
                    } else {
                        tapCount++
                    }

                    // Taps at 0, 1000, 2000 and 2500 ms give counts 1, 2, 3 and 4, which opens
                    // registration. A fifth tap in the same window gives 5 and does not open it
                    // again.
                    if (tapCount == 4) {
                        presenter!!.openRegistration()
                    }
                }
                // Returning true consumes every event, including ACTION_DOWN, so the ACTION_UP
                // events keep arriving.
                return true
            }
        })
    }
    //endregion

    private fun handleIntent(intent: Intent) {
        // Only ACTION_VIEW intents are handled; the email comes from the link's query parameter,
        // and data may be null.
        if (Intent.ACTION_VIEW == intent.action) {
            val data = intent.data
            val email = data?.getQueryParameter("email")
            // With a lender profile already present, the app goes to the main screen and this
            // activity finishes.
            if (AuthorizedUserManager.hasLenderProfile()) {
                MainActivity.startMain(this)
                finish()
            }
            if (email != null) {
                presenter!!.setEmail(email)
            }
        }
    }
}
