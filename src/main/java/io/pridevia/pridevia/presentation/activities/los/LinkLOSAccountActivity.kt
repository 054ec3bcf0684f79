/*
 * Collects an online ID and a pass code for one integration account and submits them through a
 * LinkLosPresenter, which drives the screen through the LinkLosAccountView methods. The account
 * arrives as a Parcelable extra; when it is absent, the presenter is rebuilt from the state saved
 * under EXTRA_PRESENTER_STATE. Each input field reports validity changes here, and the presenter
 * is then asked to recompute whether the submit button is enabled. setActivityResult sets the
 * result that LOSAccountsActivity checks to decide whether to close.
 */
package io.pridevia.pridevia.presentation.activities.los

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.LinkLosAccountBinding
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.chat.ApiClient
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import java.util.regex.Pattern

class LinkLOSAccountActivity : BaseActivity(), LinkLosAccountView, BaseInlineField.OnStatusChangeListener,
        View.OnClickListener {

    companion object LinkAccountLauncher {

        private val TAG: String = LinkLOSAccountActivity::class.java.simpleName

        /**
         * The account is stored under EXTRA_LOS_ACCOUNT, which onCreate reads back, and a null
         * account is accepted here.
         */
        fun createIntent(context: Context?, account: Integration?): Intent {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, LinkLOSAccountActivity::class.java)
            intent.putExtra("EXTRA_LOS_ACCOUNT", account as Parcelable?)
            return intent
        }

        fun start(context: Context, account: Integration?) {
            XLog.tag(TAG).d("Start $TAG")
            context.startActivity(createIntent(context, account))
        }
    }

    private var presenter: LinkLosPresenter? = null
    private var binding: LinkLosAccountBinding? = null

    fun setPresenter(presenter: LinkLosPresenter?) {
        this.presenter = presenter
    }

    override fun isPasswordValid(): Boolean {
        return binding!!.passCodeNeonField.isInputValid
    }

    /**
     * Either field calls this when its validity changes, which lets the presenter update the
     * submit button state.
     */
    override fun onValidationStatusChanged() {
        presenter!!.updateSubmitEnabled()
    }

    override val context: Context
        get() = this

    /**
     * The presenter supplies the patterns, and each field checks its input against its own pattern
     * to produce isInputValid.
     */
    override fun setPasswordPattern(pattern: Pattern) {
        binding!!.passCodeNeonField.setValidatonPattern(pattern)
    }

    override fun isUsernameValid(): Boolean {
        return binding!!.onlineIdNeonField.isInputValid
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        val button = binding!!.linkAccountButton
        button.isEnabled = enabled
    }

    /**
     * Both getters assume the fields hold text, and a null inputText throws.
     */
    override val password: String
        get() = binding!!.passCodeNeonField.inputText!!

    override val id: String
        get() = binding!!.onlineIdNeonField.inputText!!

    /**
     * Moves focus to closeKeyboardView, away from the input fields.
     */
    override fun onConnectionLost() {
        binding!!.closeKeyboardView.requestFocus()
    }

    /**
     * LOSAccountsActivity.onActivityResult reads this code, and RESULT_OK there closes the list
     * screen.
     */
    fun setActivityResult(resultCode: Int) {
        setResult(resultCode)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.linkAccountButton -> {
                XLog.tag(TAG).d("onClickLinkAccountButton!")
                presenter!!.submit()
            }
            R.id.forgotPasswordButton -> {
                XLog.tag(TAG).d("onClickForgotPasswordButton!")
                presenter!!.onStop()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinkLosAccountBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // On a fresh launch the presenter is built from the account; otherwise, after recreation,
        // it is built from the saved presenter bundle, and with neither the presenter stays null.
        val lSAccount: Integration = intent.getParcelableExtra("EXTRA_LOS_ACCOUNT")

        if (lSAccount != null) {
            setPresenter(LinkLosAccountPresenter(this, lSAccount))
        } else {
            savedInstanceState?.let {
                setPresenter(LinkLosAccountPresenter(this, it.getBundle("EXTRA_PRESENTER_STATE")))
            }
        }

        setTitle(R.string.connect_to_los_title)
        showBackButton()

        // Both fields report status changes to this activity and show their validity indication.
        binding!!.onlineIdNeonField.onStatusChangeListener = this
        binding!!.onlineIdNeonField.indicationEnabled = true
        binding!!.passCodeNeonField.onStatusChangeListener = this
        binding!!.passCodeNeonField.indicationEnabled = true

        binding!!.linkAccountButton.setOnClickListener(this)
        binding!!.forgotPasswordButton.setOnClickListener(this)
    }

    /**
     * This runs after onCreate and onStart, so the saved bundle is applied even to a presenter
     * built from the account extra.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
    }

    /**
     * Presenter state is saved only when a presenter exists; this is the bundle that onCreate and
     * onRestoreInstanceState read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (presenter != null) {
            outState.putBundle("EXTRA_PRESENTER_STATE", presenter!!.getState())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    /**
     * Opens the list in connected-systems mode and finishes this screen, so the list takes its
     * place.
     */
    fun openConnectedSystems() {
        LOSAccountsActivity.start(this, LosMode.MODE_SHOW_CONNECTED_SYSTEMS)
        finish()
    }

    override fun showLoading(loading: Boolean) {
        if (loading) {
            blockTouches()
            showProgress(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            unblockTouches()
            hideProgress()
        }
    }

    override fun setUsernamePattern(pattern: Pattern) {
        binding!!.onlineIdNeonField.setValidatonPattern(pattern)
    }

    override fun showError(message: String?) {
        showErrorDialog(message)
    }

    /**
     * The logo address is the API base URL joined directly to the account's link, with no
     * separator added between them.
     */
    override fun showAccount(account: Integration?) {
        binding!!.sourceNameTextView.text = account!!.description
        Glide.with(this).load(ApiClient.getBaseUrl() + account.link)
                .into(binding!!.sourceLogoImageView)
    }
}
