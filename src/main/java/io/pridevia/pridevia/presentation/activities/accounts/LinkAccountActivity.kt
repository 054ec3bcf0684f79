/*
 * The activity is the view half of a presenter pair: onCreate builds LinkAccountPresenter, onStart
 * and onStop pass the visibility changes to it, and onSaveInstanceState stores its bundle. The
 * presenter calls back through the AccountLinkForm methods to read the two fields, enable the
 * button, set the validation pattern, fill in the source's details and show or hide the loading
 * state. Launcher writes the three extras under the same keys that onCreate reads.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityLinkAccountBinding
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.model.Provider
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import java.util.regex.Pattern

/**
 * Links an online account of a source (institution) with its online id and passcode, through
 * LinkAccountPresenter, then follows the connection on LinkingAccountActivity.
 */
class LinkAccountActivity : BaseActivity(), AccountLinkForm, View.OnClickListener {

    /**
     * Set in onCreate before any other use; a lateinit read before that throws.
     */
    private lateinit var binding: ActivityLinkAccountBinding
    private lateinit var presenter: LinkAccountPresenter
    /**
     * Starts from the EXTRA_SOURCE extra and is replaced by setSource; showForm and showAccount
     * read it and allow null.
     */
    private var source: Provider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLinkAccountBinding.inflate(layoutInflater)
        setTitle(R.string.link_account)
        setContentView(binding.root)
        showBackButton()
        // Read on both paths, so a presenter restored from saved state still has a source here for
        // showForm and showAccount.
        source = intent.getParcelableExtra("EXTRA_SOURCE")
        // The restore path ignores the extras. The fresh path needs EXTRA_SOURCE and EXTRA_TASK to
        // be non-null because of the !!, while EXTRA_ACCOUNT may be null.
        presenter = if (savedInstanceState != null) {
            LinkAccountPresenter(this, savedInstanceState)
        } else {
            LinkAccountPresenter(this, source!!, intent.getParcelableExtra("EXTRA_ACCOUNT"), intent.getParcelableExtra<Task>("EXTRA_TASK")!!)
        }
        // One listener object is shared by both fields, so an edit in either field makes the same
        // presenter call.
        val formListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inlineField: BaseInlineField) {
                presenter.onLinkCancelled()
            }
        }
        binding.onlineIdNeonField.onTextChangeListener = formListener
        binding.passCodeNeonField.onTextChangeListener = formListener
        binding.linkAccountButton.setOnClickListener(this)
        binding.showPasscodeTextView.setOnClickListener(this)
        binding.homePageButton.setOnClickListener(this)
        // The binding gives this button as nullable, so the safe call skips it in a layout that
        // lacks it.
        binding.learnMoreButton?.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another screen, and always before
        // showContent.
        presenter.onShown()
        presenter.showContent()
    }

    override fun onStop() {
        // Called before super.onStop, so the presenter hears of the hide while the activity is
        // still stopping.
        presenter.onHidden()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are what the saved-state constructor in onCreate gets back.
        outState.putAll(presenter.getState())
    }

    override fun onClick(v: View) {
        // A click on any view whose id is not listed does nothing.
        when (v.id) {
            R.id.linkAccountButton -> presenter.dismissDialog()
            R.id.showPasscodeTextView -> presenter.showErrorDialog()
            R.id.homePageButton -> presenter.showLoading()
            R.id.learnMoreButton -> presenter.hideLoading()
        }
    }

    /**
     * The pattern checked by isInputValid is the last one set through setAllowedPattern or
     * setDisallowedPattern.
     */
    override fun isValid(): Boolean =
        binding.onlineIdNeonField.inputText.isNotEmpty() && binding.onlineIdNeonField.isInputValid

    /**
     * Returns true as soon as the passcode field holds any text, for example a single character.
     */
    override fun isBusy(): Boolean = binding.passCodeNeonField.inputText.isNotEmpty()

    override fun setLinkButtonEnabled(enabled: Boolean) {
        binding.linkAccountButton.isEnabled = enabled
    }

    override fun getId(): String = binding.onlineIdNeonField.inputText

    override fun getAccountName(): String = binding.passCodeNeonField.inputText

    /**
     * Opens the source's home page.
     */
    override fun setAccountName(name: String) {
        // Uri.parse does not check the text, and startActivity throws ActivityNotFoundException if
        // no app handles the intent.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(name)))
    }

    override fun setAllowedPattern(pattern: Pattern) {
        // Each call replaces the pattern, so whichever of these two methods runs last decides
        // isValid.
        binding.onlineIdNeonField.setValidatonPattern(pattern)
    }

    override fun setDisallowedPattern(pattern: Pattern) {
        binding.onlineIdNeonField.setValidatonPattern(pattern)
    }

    override fun getContext(): Context = this

    override fun showMessage(message: String) {
        showErrorDialog(message)
    }

    /**
     * Shows what the source says about linking.
     */
    override fun showForm() {
        // The message is info, or note if info is null; with no source, both title and message are
        // null.
        showDialog(source?.providerName, source?.info ?: source?.note, getString(R.string.ok), null)
    }

    override fun clearForm() {
        // Afterwards isValid and isBusy both return false.
        binding.onlineIdNeonField.inputText = ""
        binding.passCodeNeonField.inputText = ""
    }

    /**
     * Shows the passcode in clear text while enabled.
     */
    override fun setSaveEnabled(isEnabled: Boolean) {
        // A null transformation method shows plain text; the password method masks it again.
        binding.passCodeNeonField.inputEditText.transformationMethod =
            if (isEnabled) null else PasswordTransformationMethod.getInstance()
    }

    override fun setSource(source: Provider) {
        // From here on, showForm and showAccount use this source instead of the one from the
        // extra.
        this.source = source
        binding.sourceNameTextView.text = source.providerName
        binding.infoTextView.text = source.info
        binding.noteTextView.text = source.note
        // Glide loads the logo asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(source.logoUrl).into(binding.sourceLogoImageView)
    }

    override fun setLoading(isLoading: Boolean) {
        // Touches are blocked before the progress shows, and unblocked before it hides.
        if (isLoading) {
            blockTouches()
            showProgress(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            unblockTouches()
            hideProgress()
        }
    }

    override fun showAccount(it: Workspace) {
        LinkingAccountActivity.start(this, source, it)
        // The source passed on may be null. finish removes this screen, so going back skips it.
        finish()
    }

    /**
     * Callers go through the shared launcher instance in the companion.
     */
    class Launcher {
        fun start(context: Context, source: Provider?, account: Workspace?, task: Task?) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, LinkAccountActivity::class.java)
            intent.putExtra("EXTRA_SOURCE", source)
            intent.putExtra("EXTRA_ACCOUNT", account)
            intent.putExtra("EXTRA_TASK", task)
            context.startActivity(intent)
        }
    }

    companion object {
        val launcher = Launcher()
        /**
         * Gives the class's simple name, "LinkAccountActivity", for the log line in start.
         */
        private val TAG = LinkAccountActivity::class.java.simpleName
    }
}
