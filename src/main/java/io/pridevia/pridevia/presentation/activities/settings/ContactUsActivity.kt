/*
 * Collects a name, email, subject and message through four BaseInlineField inputs and sends them
 * with LoanRepository.sendFee. Each field reports validation changes back to this activity, and
 * the message field also reports every text change. Both paths end in updateSendButtonState, which
 * keeps the send button disabled until all inputs qualify. A click on the button runs sendMessage,
 * which shows a blocking progress indicator, observes the result on the main thread, and then
 * either shows a thank-you dialog or shows the error. Subject and message can be prefilled from
 * the intent extras that createIntent writes.
 */
package io.pridevia.pridevia.presentation.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityContactUsBinding
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import java.util.regex.Pattern

class ContactUsActivity : BaseActivity(), BaseInlineField.OnStatusChangeListener, View.OnClickListener {

    private lateinit var binding: ActivityContactUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityContactUsBinding.inflate(layoutInflater)
        showBackButton()

        setContentView(binding.root)

        val startSubject = intent.getStringExtra(EXTRA_SUBJECT)
        val startMessage = intent.getStringExtra(EXTRA_MESSAGE)

        setTitle(R.string.contacts_us)

        // The pattern requires at least one non-whitespace character, so "   " is invalid while "
        // Ana " is valid.
        binding.fullNameField.setValidatonPattern(Pattern.compile("(.*\\S.*)"))
        binding.fullNameField.onStatusChangeListener = this
        binding.fullNameField.indicationEnabled = false

        binding.emailField.setValidatonPattern(Patterns.EMAIL_ADDRESS)
        binding.emailField.onStatusChangeListener = this
        binding.emailField.indicationEnabled = true

        binding.subjectField.setValidatonPattern(Pattern.compile("(.*\\S.*)"))
        binding.subjectField.onStatusChangeListener = this
        binding.subjectField.indicationEnabled = false

        binding.sendMessageButton.setOnClickListener(this)

        if (startSubject != null) {
            binding.subjectField.inputText = startSubject
        }

        // The message field gets no validation pattern, so its text length alone decides the
        // button state; a message of a single space (length 1) already counts as present.
        binding.messageField.onStatusChangeListener = this
        binding.messageField.indicationEnabled = false
        binding.messageField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                updateSendButtonState()
            }
        }

        if (startMessage != null) {
            binding.messageField.inputText = startMessage
        }

        // Runs after the prefilled values are set, so the button starts enabled when the extras
        // already make every field acceptable.
        updateSendButtonState()
    }

    private fun showLoading() {
        hideKeyboard()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))

        blockTouches()
    }

    private fun hideLoading() {
        hideProgress()

        unblockTouches()
    }

    private fun sendMessage() {
        showLoading()
        // Arguments are passed in the order message, subject, full name, email.
        compositeDisposable.add(LoanRepository.sendFee(binding.messageField.inputText,
                binding.subjectField.inputText,
                binding.fullNameField.inputText,
                binding.emailField.inputText
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading()
                    XLog.tag(TAG).i("sendMessage [SUCCESS], loaded object= $it")

                    // The OK button's Runnable calls finish, so the screen closes when the user
                    // confirms the success dialog.
                    showDialog(getString(R.string.success), getString(R.string.thank_you_for_feedback), getString(R.string.ok), Runnable { finish() })
                },
                        {
                            hideLoading()
                            XLog.tag(TAG).e("sendMessage [FAILURE], error: " + it.message, it)
                            showError(it)
                        }
                ))
    }

    private fun updateSendButtonState() {
        binding.sendMessageButton.isEnabled = binding.fullNameField.isInputValid
                && binding.emailField.isInputValid
                && binding.subjectField.isInputValid
                && binding.messageField.inputText!!.length != 0
    }

    override fun onValidationStatusChanged() {
        updateSendButtonState()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.sendMessageButton) {
            sendMessage()
        }
    }

    companion object{
        private val TAG = ContactUsActivity::class.java.simpleName

        /**
         * A null subject or message is stored as a null extra, so onCreate reads null back and
         * leaves that field untouched.
         */
        fun createIntent(context: Context?, startSubject: String?, startMessage: String?): Intent {
            XLog.tag(TAG).i("Start $TAG")
            val intent = Intent(context, ContactUsActivity::class.java)
            intent.putExtra(EXTRA_SUBJECT, startSubject)
            intent.putExtra(EXTRA_MESSAGE, startMessage)
            return intent
        }

        fun start(context: Context, startSubject: String?, startMessage: String?) {
            XLog.tag(TAG).i("Start $TAG")
            context.startActivity(createIntent(context, startSubject, startMessage))
        }

        private const val EXTRA_SUBJECT = "EXTRA_SUBJECT"
        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
    }

}
