/*
 * Asks for a phone number during registration and sends an SMS code to it. start() passes the
 * token, email and password as extras and sets the first-init flag. Two text watchers keep the
 * phone field and the send button in step: the button is enabled only for a valid number. Tapping
 * it calls AuthRepository.registerWithSms, allowing one retry, while touches are blocked. On
 * success VerificationCodeActivity opens in register mode; on failure the error is shown, and the
 * same keys carry the state through the saved instance bundle.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityVerifyIdentityBinding
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.views.PhoneNumberWatcher

class VerifyIdentityActivity : BaseActivity(), View.OnClickListener {

    /**
     * Null until onCreate inflates it; each later access asserts it with !!.
     */
    private var binding: ActivityVerifyIdentityBinding? = null
    private var token: String? = null
    private var email: String? = null
    private var password: String? = null
    private var phone: String? = null
    private var firstInit: Boolean = false

    /**
     * Pairs with resetSendButtonState, which reverses the progress bar, button label and touch
     * blocking on both success and failure.
     */
    private fun showSendingState() {
        hideKeyboard()
        binding!!.progressBar.visibility = View.VISIBLE
        binding!!.sendCodeButton.text = getString(R.string.verify_identity_sending_code)
        blockTouches()
    }

    private fun resetSendButtonState() {
        binding!!.progressBar.visibility = View.INVISIBLE
        binding!!.sendCodeButton.text = getString(R.string.verify_identity_send_me_a_code)
        unblockTouches()
    }

    private fun registerWithSms() {
        showSendingState()
        XLog.tag(TAG).d("registerWithSms progress ...")
        // The !! on each field throws when start() was given null. With retry(1), a failed request
        // is sent once more, so there are at most two attempts before the error branch runs.
        val disposable = AuthRepository.registerWithSms(token!!, email!!, password!!, phone!!, this)
            .retry(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loginInfo ->
                resetSendButtonState()
                XLog.tag(TAG).d("registerWithSms [SUCCESS], loaded loginInfo")
                // Passes loginInfo?.value through, which may be null, together with the phone,
                // email and password held when the request succeeded.
                VerificationCodeActivity.start(
                    this@VerifyIdentityActivity,
                    this@VerifyIdentityActivity.phone!!,
                    loginInfo?.value,
                    this@VerifyIdentityActivity.email,
                    this@VerifyIdentityActivity.password,
                    VerificationCodeActivity.Mode.MODE_REGISTER
                )
            }, { error ->
                resetSendButtonState()
                XLog.tag(TAG).e("registerWithSms [FAILURE], error: %s${error.message}", error)
                showError(error)
            })
        compositeDisposable.add(disposable)
    }

    private fun updateSendButton() {
        // Reads the phone field set by updatePhoneFromInput, so the button state always follows
        // the latest input.
        binding!!.sendCodeButton.isEnabled = StringUtils.isValidPhoneNumber(phone)
    }

    override fun onConnectionLost() {
        // Called when the connection drops; moving focus to closeKeyboardView takes it away from
        // the phone field.
        binding!!.closeKeyboardView.requestFocus()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sendCodeButton -> registerWithSms()
        }
    }

    private fun updatePhoneFromInput() {
        // The raw field text goes through StringUtils.removeNullString before it is checked for
        // validity.
        phone = binding!!.phoneEditText.text.toString()
        phone = StringUtils.removeNullString(phone)
        updateSendButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVerifyIdentityBinding.inflate(layoutInflater)
        makeStatusBarTransparent()
        configureActionBar()
        setContentView(binding!!.root)

        val intent = intent
        // These keys match the extras written in start() and the bundle keys used when saving and
        // restoring state.
        token = intent.getStringExtra("EXTRA_TOKEN")
        email = intent.getStringExtra("EXTRA_EMAIL")
        password = intent.getStringExtra("EXTRA_PASSWORD")
        // Starts empty; the value read from the field on resume replaces it.
        phone = ""
        firstInit = intent.getBooleanExtra("EXTRA_FIRST_INIT", false)
        binding!!.phoneEditText.inputType = InputType.TYPE_CLASS_PHONE
        // Added before the next watcher, so afterTextChanged reaches PhoneNumberWatcher first and
        // updatePhoneFromInput then reads the text it has handled.
        binding!!.phoneEditText.addTextChangedListener(PhoneNumberWatcher())
        binding!!.phoneEditText.addTextChangedListener(
            object : TextWatcher {

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // No action
                }

                override fun afterTextChanged(editable: Editable) {
                    updatePhoneFromInput()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int,
                                               count: Int, after: Int) {
                    // No action
                }
            }
        )
        binding!!.sendCodeButton.setOnClickListener(this)
    }

    /**
     * The phone restored here is replaced in onResume by the field's current text.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        token = savedInstanceState.getString("EXTRA_TOKEN")
        email = savedInstanceState.getString("EXTRA_EMAIL")
        password = savedInstanceState.getString("EXTRA_PASSWORD")
        phone = savedInstanceState.getString("EXTRA_PHONE")
        firstInit = savedInstanceState.getBoolean("EXTRA_FIRST_INIT")
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the phone and the button state from whatever the field holds when the screen
        // returns.
        updatePhoneFromInput()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the intent extra keys, so restoring mirrors what onCreate reads.
        outState.putString("EXTRA_TOKEN", token)
        outState.putString("EXTRA_EMAIL", email)
        outState.putString("EXTRA_PASSWORD", password)
        outState.putString("EXTRA_PHONE", phone)
        outState.putBoolean("EXTRA_FIRST_INIT", firstInit)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private val TAG = VerifyIdentityActivity::class.java.simpleName

        /**
         * The arguments may be null and are stored as given; firstInit is always set to true for
         * this entry point.
         */
        fun start(
            context: Context,
            token: String?,
            email: String?,
            password: String?
        ) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, VerifyIdentityActivity::class.java)
            intent.putExtra("EXTRA_TOKEN", token)
            intent.putExtra("EXTRA_EMAIL", email)
            intent.putExtra("EXTRA_PASSWORD", password)
            intent.putExtra("EXTRA_FIRST_INIT", true)
            context.startActivity(intent)
        }
    }
}
