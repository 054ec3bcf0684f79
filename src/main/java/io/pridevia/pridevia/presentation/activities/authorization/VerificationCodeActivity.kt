/*
 * Runs the screen where the user types a six-character SMS code for login, registration or
 * password reset. The launching intent sets the mode, phone, token, email and password in
 * handleIntent. A view intent from createViewIntent instead forces reset mode and flags a code
 * request, which onStart sends once. Each edit of the hidden text field goes through
 * afterTextChanged to updateCodeDisplay, which copies the characters into six slots and enables
 * the verify button only at full length. onClick then runs the verify or resend call for the
 * current mode, and each result comes back on the main thread to restore the UI or show an error.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityVerificationCodeBinding
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.fingerprint.AccountPrefs
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.domain.user.InviteToken
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker
import com.elvishew.xlog.XLog

class VerificationCodeActivity : BaseActivity(),
    TextWatcher,
    ActionMode.Callback,
    View.OnClickListener {

    private lateinit var binding: ActivityVerificationCodeBinding
    /**
     * The six slot views in display order, filled by setupViews. updateCodeDisplay indexes them
     * from 0 to 5, so the list must hold exactly six.
     */
    private val codeViews: MutableList<TextView> = mutableListOf()
    /**
     * The latest text of the edit field, refreshed on every change. It is passed as the second
     * argument of each verify call.
     */
    private var code: String = ""
    /**
     * Set only when a view intent arrives. onStart sends the reset code request while this is
     * true, and requestPasswordResetCode clears it first, so later onStart calls do not send the
     * request again.
     */
    private var resetPending: Boolean = false
    /**
     * The reset_token query parameter of the view intent's URI. It is passed only to
     * requestPasswordResetCode.
     */
    private var resetToken: String? = null
    /**
     * Comes from the EXTRA_TOKEN extra and is replaced by the invite token value after a reset
     * code request succeeds. It is the first argument of every verify call and of the registration
     * and reset resend calls.
     */
    private var token: String? = null
    private var email: String? = null
    private var password: String? = null
    /**
     * Stays MODE_REGISTER only until handleIntent runs, which always assigns a mode.
     */
    private var mode = Mode.MODE_REGISTER
    enum class Mode(val index_: Int) {
        MODE_LOGIN(0),
        MODE_REGISTER(1),
        MODE_RESET_PASSWORD(2);

        companion object {
            /**
             * Maps a stored index back to a mode and falls back to MODE_REGISTER for unknown
             * values. For example, 2 gives MODE_RESET_PASSWORD and 7 gives MODE_REGISTER.
             */
            fun fromIndex(index: Int): Mode {
                return values().find { it.index_ == index } ?: MODE_REGISTER
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerificationCodeBinding.inflate(layoutInflater)
        makeStatusBarTransparent()
        configureActionBar()
        val view = binding.rootView
        setContentView(view)
        setupViews()
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Only a reset flow opened by a view intent has a pending request. Because the flag is
        // cleared when the request starts, returning to the screen does not ask for a new code.
        if (mode == VerificationCodeActivity.Mode.MODE_RESET_PASSWORD && resetPending) {
            requestPasswordResetCode(resetToken)
        }
    }

    private fun handleIntent(intent: Intent) {
        // A view intent marks a password reset link. Any other intent carries its settings as
        // extras written by start.
        if (intent.action == Intent.ACTION_VIEW) {
            resetPending = true
            mode = Mode.MODE_RESET_PASSWORD
            // With no URI, resetToken stays unchanged and the hint text is not updated.
            intent.data?.let { data ->
                resetToken = data.getQueryParameter("reset_token")
                XLog.tag(TAG).d("resetToken_ " + if (resetToken == null) "null" else "***")
                val phone = data.getQueryParameter("phone")
                binding.hintTextView.text = getString(R.string.we_sent_sms_with_code_to_you_at, phone)
            }
            // A user who already has a lender profile is sent to the main screen, and this
            // activity finishes.
            if (AuthorizedUserManager.hasLenderProfile()) {
                MainActivity.startMain(this)
                finish()
            }
        } else {
            val phone = intent.getStringExtra(VerificationCodeActivity.EXTRA_PHONE)
            // When the extra is missing, the default 0 maps to MODE_LOGIN, not to the field's
            // initial MODE_REGISTER.
            mode = Mode.fromIndex(intent.getIntExtra(VerificationCodeActivity.EXTRA_MODE, 0))
            binding.hintTextView.text = getString(R.string.we_sent_sms_with_code_to_you_at, phone)
        }
        email = intent.getStringExtra(EXTRA_EMAIL)
        password = intent.getStringExtra(EXTRA_PASS)
        // readTokenExtra reads the activity's current intent, not the intent passed to this
        // method.
        token = readTokenExtra()
        XLog.tag(TAG).d("Verification code activity in mode: $mode")
    }

    private fun requestPasswordResetCode(passwordResetToken: String?) {
        resetPending = false
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.resending)
        blockTouches()
        XLog.tag(TAG).d("Requesting code for password reset ...")
        // retry(1) subscribes once more after a first failure, so the request can be sent up to
        // twice before the error handler runs.
        val disposable: Disposable =
            AuthRepository.requestPasswordResetCode(passwordResetToken)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { inviteToken: InviteToken? ->
                        binding.progressBar.visibility = View.INVISIBLE
                        binding.verifyCodeButton.text = getString(R.string.verify_code)
                        XLog.tag(TAG).d("Requesting code for password reset success")
                        unblockTouches()
                        // The token returned here is the one that verifyResetCode and the reset
                        // resend use afterwards.
                        token = inviteToken?.value
                    }
                ) { e: Throwable ->
                    XLog.tag(TAG).e("Request code error", e)
                    hideProgressAndShowError(e)
                }
        compositeDisposable.add(disposable)
    }

    /**
     * The shared error path for every request. It undoes the progress state set before the call,
     * including the touch block, and then reports the throwable.
     */
    private fun hideProgressAndShowError(e: Throwable) {
        binding.progressBar.visibility = View.INVISIBLE
        binding.verifyCodeButton.text = getString(R.string.verify_code)
        unblockTouches()
        showError(e)
    }

    private fun resendLoginCode(email: String?, password: String?) {
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.resending)
        blockTouches()
        XLog.tag(TAG).d("resending code...")
        // Email and password must be non-null. Otherwise the !! operators throw before any request
        // is built.
        val disposable: Disposable =
            AuthRepository.resendLoginCode(email!!, password!!, this)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user: Any? ->
                        showCodeResent()
                    }
                ) { e: Throwable ->
                    XLog.tag(TAG).e("Resend code for login error", e)
                    hideProgressAndShowError(e)
                }
        compositeDisposable.add(disposable)
    }

    private fun verifyResetCode(resetToken: String?, code: String?) {
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.verifying)
        blockTouches()
        XLog.tag(TAG).d("Verifying code for password reset...")
        val disposable: Disposable =
            AuthRepository.verifyPasswordResetCode(resetToken, code)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { inviteToken: InviteToken? ->
                        binding.progressBar.visibility = View.INVISIBLE
                        binding.verifyCodeButton.text = getString(R.string.verify_code)
                        XLog.tag(TAG).d("Verifying code for password reset success")
                        unblockTouches()
                        // The invite token value from the verification is passed on to the
                        // new-password screen.
                        NewPasswordActivity.start(this, inviteToken?.value)
                    }
                ) { e: Throwable ->
                    XLog.tag(TAG).e("Verify code error", e)
                    hideProgressAndShowError(e)
                }
        compositeDisposable.add(disposable)
    }

    /**
     * onClick calls this with the token as the first argument and the typed code as the second.
     */
    private fun verifyLoginCode(email: String?, password: String?) {
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.verifying)
        blockTouches()
        XLog.tag(TAG).d("Verifying code...")
        // LoginInfoMapper saves the login info inside the chain, before the result reaches the
        // main thread. A failure in saving therefore goes to the error handler.
        val disposable: Disposable =
            AuthRepository.loginWithCode(email, password)
                .retry(1)
                .flatMap(LoginInfoMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loginResponse: LoginResponse? ->
                            binding.progressBar.visibility = View.INVISIBLE
                            binding.verifyCodeButton.text = getString(R.string.verify_code)
                            unblockTouches()
                            // After the session starts, the account preference is switched off and
                            // the passcode setup screen opens. This activity is not finished.
                            SessionManager.logIn(loginResponse!!, this)
                                AccountPrefs.getInstance(this)!!
                                    .isEnabled = false
            PasscodeActivity.startSetup(this)
                    }
                ) { e: Throwable ->
                    XLog.tag(TAG).e("Verify code for login error", e)
                    hideProgressAndShowError(e)
                }
        compositeDisposable.add(disposable)
    }

    private fun verifyRegistrationCode(email: String?, password: String?) {
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.verifying)
        blockTouches()
        XLog.tag(TAG).d("Verifying code...")
        // Verification yields an invite token. Its value is stored in AppPreferences before the
        // follow-up login runs.
        val disposable: Disposable =
            AuthRepository.verifyRegistrationCode(email, password)
                .retry(1)
                .flatMap { inviteToken: InviteToken ->
                    AppPreferences.getInstance()!!.setToken(inviteToken.value)
                    // The login uses the email and password fields read from the intent, not this
                    // method's parameters, and throws if either field is null.
                    AuthRepository.loginAfterRegistration(this.email!!, this.password!!, this)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loginResponse: LoginResponse ->
                        binding.progressBar.visibility = View.INVISIBLE
                        binding.verifyCodeButton.text = getString(R.string.verify_code)
                        unblockTouches()
                        // The sign-up is tracked before the session is started. The !! throws
                        // inside the success callback if the response has no user.
                        AnalyticsTracker.trackSignUp(this, loginResponse.user!!)
                        SessionManager.logIn(loginResponse, this)
                            AccountPrefs.getInstance(this)!!
                                .isEnabled = false
        PasscodeActivity.startSetup(this)
                    }
                ) { e: Throwable ->
                    XLog.tag(TAG).e("Verify code error", e)
                    hideProgressAndShowError(e)
                }
        compositeDisposable.add(disposable)
    }

    private fun resendCode(tokenType: InviteToken.TokenType, tokenValue: String?) {
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.resending)
        blockTouches()
        XLog.tag(TAG).d("resending code...")
        // The token type chosen by confirmResend and the current token value make up the request
        // sent for a resend.
        val inviteToken = InviteToken(tokenType, tokenValue, null)
        val disposable: Disposable =
            AuthRepository.resendCode(inviteToken)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user: Any? ->
                        showCodeResent()
                    }
                ) { e: Throwable ->
                    XLog.tag(TAG).e("Resend code error", e)
                    hideProgressAndShowError(e)
                }
        compositeDisposable.add(disposable)
    }

    /**
     * The shared success path for both resend calls. It restores the button and touch handling,
     * then shows an informational dialog.
     */
    private fun showCodeResent() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.verifyCodeButton.text = getString(R.string.verify_code)
        unblockTouches()
        XLog.tag(TAG).d("Resending code success")
        showDialog(
            getString(R.string.success),
            getString(R.string.code_has_been_resent),
            getString(R.string.ok),
            null
        )
    }

    /**
     * The edit field does the typing while the six slot views only display it. Tapping the slot
     * row opens the keyboard for the field.
     */
    private fun setupViews() {
        binding.verificationEditText.addTextChangedListener(this)
        binding.verificationEditText.customSelectionActionModeCallback = this
        binding.signsLinearLayout.setOnClickListener(this)
        // Disabled until updateCodeDisplay sees exactly six characters.
        binding.verifyCodeButton.isEnabled = false
        binding.verifyCodeButton.setOnClickListener(this)
        binding.resendButton.setOnClickListener(this)
        codeViews.add(binding.sign1TextView)
        codeViews.add(binding.sign2TextView)
        codeViews.add(binding.sign3TextView)
        codeViews.add(binding.sign4TextView)
        codeViews.add(binding.sign5TextView)
        codeViews.add(binding.sign6TextView)
    }

    /**
     * Fills each slot with the matching character or with '_'. For example, "123" shows
     * 1,2,3,_,_,_ and keeps the button disabled. Any length other than 6, including longer input,
     * leaves it disabled.
     */
    private fun updateCodeDisplay() {
        code = binding.verificationEditText.text.toString()
        var i = 0
        while (i <= 5) {
            val c = if (code.length > i) code[i] else '_'
            codeViews[i].text = c.toString()
            i++
        }
        if (code.length == 6) {
            // Scrolls down so the now-enabled verify button is in view.
            binding.contentScrollView.smoothScrollTo(0, binding.contentScrollView.bottom)
            binding.verifyCodeButton.isEnabled = true
        } else {
            binding.verifyCodeButton.isEnabled = false
        }
    }

    private fun confirmResend() {
        showDialogWithTwoButtons(
            getString(R.string.resend_code_dialog_question),
            R.string.yes,
            {
                // Login mode resends with the stored email and password. The other two modes
                // resend the current token, tagged with the type that belongs to the mode.
                when (mode) {
                    Mode.MODE_LOGIN -> resendLoginCode(email, password)
                    Mode.MODE_REGISTER -> resendCode(InviteToken.TokenType.REGISTRATION_CONFIRMATION, token)
                    Mode.MODE_RESET_PASSWORD -> resendCode(InviteToken.TokenType.RESET_PASSWORD_MFA_VALIDATION, token)
                }
            },
            R.string.no,
            NoOpRunnable
        )
    }

    /**
     * Returns an empty string, never null, when there are no extras or no token extra.
     */
    private fun readTokenExtra(): String {
        var result = ""
        val extras = intent.extras
        if (extras != null) {
            result = extras.getString(EXTRA_TOKEN, "")
        }
        return result
    }

    override fun afterTextChanged(s: Editable) {
        updateCodeDisplay()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // no op
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // no op
    }

    /**
     * The verify button uses the code saved by the last text change. Because the button is only
     * enabled at six characters, code has full length here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.signsLinearLayout -> showKeyboard(binding.verificationEditText)
            R.id.verifyCodeButton -> {
                hideKeyboard()
                XLog.tag(TAG).d("onClickVerifyCodeButton")
                when (mode) {
                    Mode.MODE_LOGIN -> verifyLoginCode(token, code)
                    Mode.MODE_REGISTER -> verifyRegistrationCode(token, code)
                    Mode.MODE_RESET_PASSWORD -> verifyResetCode(token, code)
                }
            }
            R.id.resendButton -> {
                XLog.tag(TAG).d("onClickResendButton")
                confirmResend()
            }
        }
    }

    /**
     * Returning false stops the selection action mode, so no cut, copy or paste menu appears for
     * the code field.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // no op
    }

    companion object {
        private val TAG: String = VerificationCodeActivity::class.java.simpleName
        private const val EXTRA_PHONE = "EXTRA_PHONE"
        private const val EXTRA_TOKEN = "EXTRA_TOKEN"
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"
        const val EXTRA_PASS = "EXTRA_PASS"
        const val EXTRA_MODE = "EXTRA_MODE"

        /**
         * Packs all settings as extras for the non-view branch of handleIntent. The mode is stored
         * as its index_ and read back with fromIndex.
         */
        fun start(
            context: Context,
            phone: String,
            token: String?,
            email: String?,
            password: String?,
            mode: VerificationCodeActivity.Mode
        ) {
            XLog.tag(TAG).d("Start $TAG with phone = $phone")
            val intent = Intent(context, VerificationCodeActivity::class.java)
            intent.putExtra(EXTRA_PHONE, phone)
            intent.putExtra(EXTRA_TOKEN, token)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_PASS, password)
            intent.putExtra(EXTRA_MODE, mode.index_)
            context.startActivity(intent)
        }

        /**
         * Builds the view intent that puts the screen in reset mode. handleIntent reads the
         * reset_token and phone query parameters from the given URI.
         */
        fun createViewIntent(context: Context?, uri: Uri?): Intent {
            val intent = Intent(context, VerificationCodeActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            return intent
        }
    }
}
