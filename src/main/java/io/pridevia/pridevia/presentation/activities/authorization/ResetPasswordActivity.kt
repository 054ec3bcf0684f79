/*
 * Lets a user request a password-reset email for an address. The email field is checked against
 * Android's EMAIL_ADDRESS pattern, and its status changes enable or disable the reset button. A
 * VIEW intent, on first launch or through onNewIntent, can prefill the address from an "email"
 * query parameter; if AuthorizedUserManager reports a lender profile, the activity opens
 * MainActivity and finishes instead. Pressing the button moves ResetState from READY_TO_RESET to
 * EMAIL_SENDING and then to EMAIL_SENT, or back to READY_TO_RESET on error. setState both records
 * the state and restyles the button and progress bar.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityResetPasswordBinding
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.domain.user.InviteToken
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.ViewUtils
import io.pridevia.pridevia.presentation.views.BaseInlineField

class ResetPasswordActivity : BaseActivity(), BaseInlineField.OnStatusChangeListener, View.OnClickListener {

    private var binding: ActivityResetPasswordBinding? = null

    /**
     * Only READY_TO_RESET allows a new request; the other two states make the button do nothing.
     */
    private enum class ResetState {
        READY_TO_RESET, EMAIL_SENDING, EMAIL_SENT
    }

    /**
     * The screen starts ready, and setState is the only place that changes this.
     */
    private var state = ResetState.READY_TO_RESET

    companion object ResetActivityLauncher {

        private val logTag = ResetPasswordActivity::class.java.simpleName

        fun start(context: Context) {
            context.startActivity(Intent(context, ResetPasswordActivity::class.java))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        makeStatusBarTransparent()
        configureActionBar()
        setContentView(binding!!.rootView)
        binding!!.emailNeonField.setLabelText(getString(R.string.email_address))
        binding!!.emailNeonField.setValidatonPattern(Patterns.EMAIL_ADDRESS)
        binding!!.emailNeonField.onStatusChangeListener = this
        binding!!.resetPasswordButton.setOnClickListener(this)
        // Runs after the field is configured, because it may write into it.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val action = intent.action
        val data = intent.data
        // Any other action is ignored, so a plain launch through start() leaves the field empty.
        if (Intent.ACTION_VIEW == action) {
            if (data != null) {
                val email = data.getQueryParameter("email")
                // A missing "email" parameter gives an empty field, not null.
                binding!!.emailNeonField.inputText = email.orEmpty()
            }
            // This check runs for every VIEW intent, even one without data.
            if (AuthorizedUserManager.hasLenderProfile()) {
                MainActivity.startMain(this)
                finish()
            }
        }
    }

    private fun sendResetEmail() {
        // Blocks repeat taps: a second press while sending, or after success, starts no new
        // request.
        if (state == ResetState.READY_TO_RESET) {
            blockTouches()
            setState(ResetState.EMAIL_SENDING)
            XLog.tag(logTag).d("Reset password ...")
            val email = binding!!.emailNeonField.inputText
            // The three callbacks handle an emitted value, which is ignored, an error, and
            // completion.
            val disposable = AuthRepository.sendResetPasswordEmail(email)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyCompletionConsumer(), { throwable: Throwable ->
                        setState(ResetState.READY_TO_RESET)
                        unblockTouches()
                        showDialog(getString(R.string.error), throwable.message, getString(R.string.ok), null)
                    }) {
                        // The state stays EMAIL_SENT, so the button cannot send again, and
                        // pressing OK on the dialog closes the screen.
                        setState(ResetState.EMAIL_SENT)
                        unblockTouches()
                        showDialog(getString(R.string.success), getString(R.string.email_sent_with_instructions, email),
                                getString(R.string.ok), Runnable { finish() })
                    }
            compositeDisposable.add(disposable)
        }
    }

    private fun refreshResetButton() {
        // The button is enabled only while the field matches the email pattern; it is re-checked
        // on resume and on every status change.
        binding!!.resetPasswordButton.isEnabled = binding!!.emailNeonField.isInputValid
    }

    override fun onResume() {
        super.onResume()
        refreshResetButton()
    }

    override fun onValidationStatusChanged() {
        refreshResetButton()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.resetPasswordButton -> sendResetEmail()
        }
    }

    /**
     * Stores the state first, then sets the progress bar, left padding, label and text size for
     * it. Only EMAIL_SENDING shows the progress bar and uses the loading padding and text-size
     * dimensions; the other two states use padding 0 and the default size.
     */
    private fun setState(newState: ResetState) {
        state = newState
        when (newState) {
            ResetState.READY_TO_RESET -> {
                binding!!.progressBar.visibility = View.INVISIBLE
                ViewUtils.setLeftPadding(binding!!.resetPasswordButton, 0)
                binding!!.resetPasswordButton.setText(R.string.reset_password)
                binding!!.resetPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.reset_password_button_default_text_size))
            }
            ResetState.EMAIL_SENDING -> {
                binding!!.progressBar.visibility = View.VISIBLE
                ViewUtils.setLeftPadding(binding!!.resetPasswordButton, resources.getDimension(R.dimen.reset_password_button_loading_text_left_padding).toInt())
                binding!!.resetPasswordButton.setText(R.string.emailing_you_a_link)
                binding!!.resetPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.reset_password_button_loading_text_size))
            }
            ResetState.EMAIL_SENT -> {
                binding!!.progressBar.visibility = View.INVISIBLE
                ViewUtils.setLeftPadding(binding!!.resetPasswordButton, 0)
                binding!!.resetPasswordButton.setText(R.string.email_sent)
                binding!!.resetPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.reset_password_button_default_text_size))
            }
            else -> {
            }
        }
    }

    /**
     * Discards the InviteToken value, because only completion or error matters to this screen.
     */
    private class EmptyCompletionConsumer : Consumer<InviteToken?> {
        override fun accept(res: InviteToken?) {
        }

    }

}
