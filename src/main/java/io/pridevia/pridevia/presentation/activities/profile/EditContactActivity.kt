/*
 * Shows a contact's fields as editable inline fields and hands every edit, the done action and the
 * delete button to an EditContactPresenter, which drives the screen back through the
 * EditContactView methods here. The contact arrives as a parcelable extra through start, and the
 * edited contact leaves through finishWithResult under the same key, which getContact reads for
 * the caller. The presenter's Bundle is saved in onSaveInstanceState and used in onCreate to
 * rebuild it after recreation instead of rereading the intent. The done item's enabled state lives
 * in doneEnabled and is reapplied each time the options menu is rebuilt.
 */
package io.pridevia.pridevia.presentation.activities.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.EditContactBinding
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks
import io.pridevia.pridevia.presentation.activities.base.ScreenPresenterActivity
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader
import io.pridevia.pridevia.presentation.views.BaseInlineField
import java.util.regex.Pattern

/**
 * Acts as its own view, as the text listener for all nine inline fields and as the click listener
 * for the delete button, so callbacks are told apart by view id.
 */
class EditContactActivity : ScreenPresenterActivity(), EditContactView, BaseInlineField.OnTextChangeListener,
    View.OnClickListener {

    companion object {
        /**
         * The same key carries the contact in the launch intent and in the result intent.
         */
        private const val EXTRA_USER = "EXTRA_USER"
        /**
         * Key under which the presenter's own Bundle is nested inside the saved instance state.
         */
        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"

        val TAG = EditContactActivity::class.java.simpleName

        /**
         * Launches for a result, so requestCode comes back to the calling activity together with
         * the result intent.
         */
        fun start(activity: Activity, user: User?, requestCode: Int) {
            XLog.tag(TAG).d("Start: $TAG")
            val intent = Intent(activity, EditContactActivity::class.java)
            intent.putExtra(EXTRA_USER, user)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Reads the contact from a result intent; returns null when the intent is null or
         * finishWithResult was given no user.
         */
        fun getContact(intent: Intent?): User? {
            return intent?.getParcelableExtra<User?>(EXTRA_USER)
        }
    }

    private lateinit var binding: EditContactBinding
    /**
     * Read only by onCreateOptionsMenu; stays false until the presenter calls setDoneEnabled, so
     * the done item starts disabled.
     */
    private var doneEnabled = false
    /**
     * Null only until onCreate builds it; the !! uses below rely on that.
     */
    private var presenter: EditContactPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Restore the presenter from its saved state, otherwise build it from the passed contact
        presenter = when (val presenterState = savedInstanceState?.getBundle(EXTRA_PRESENTER_STATE)) {
            // First launch has no saved bundle, so the contact must be in the intent; the !!
            // throws if start was given a null user.
            null -> {
                @Suppress("DEPRECATION")
                EditContactPresenterImpl(
                    this,
                    intent.getParcelableExtra<User>(EXTRA_USER)!!
                )
            }
            else -> EditContactPresenterImpl(this, presenterState)
        }
        // Listeners are bound after the presenter exists, so text the presenter sets while it is
        // being built produces no change callbacks.
        bindListeners()
    }

    private fun bindListeners() {
        binding.emailNeonField.onTextChangeListener = this
        binding.addressNeonField.onTextChangeListener = this
        binding.cityNeonField.onTextChangeListener = this
        binding.firstNeonField.onTextChangeListener = this
        binding.lastNeonField.onTextChangeListener = this
        binding.phoneNeonField.onTextChangeListener = this
        binding.zipCodeNeonField.onTextChangeListener = this
        binding.unitNeonField.onTextChangeListener = this
        binding.stateNeonField.onTextChangeListener = this
        binding.deleteInvitationButton.setOnClickListener(this)
    }

    /**
     * Gives the presenter the application context rather than this activity.
     */
    override fun getCtx(): Context {
        return this.applicationContext;
    }

    override fun setFirstNamePattern(pattern: Pattern) {
        binding.firstNeonField.setValidatonPattern(pattern);
    }

    override fun setLastNamePattern(pattern: Pattern) {
        binding.lastNeonField.setValidatonPattern(pattern);
    }

    /**
     * Null contact properties are shown as empty text.
     */
    override fun showContact(user: User) {
        setTitle(R.string.contact_details_title)
        AvatarImageLoader.loadUserAvatar(user, binding.avatarImageView)
        binding.firstNeonField.inputText = user.firstName.orEmpty()
        binding.lastNeonField.inputText = user.lastName.orEmpty()
        binding.emailNeonField.inputText = user.email.orEmpty()
        binding.phoneNeonField.inputText = user.phone.orEmpty()
        binding.addressNeonField.inputText = user.address.orEmpty()
        binding.cityNeonField.inputText = user.city.orEmpty()
        binding.zipCodeNeonField.inputText = user.zipCode.orEmpty()
        binding.unitNeonField.inputText = ""
        binding.stateNeonField.inputText = user.state.orEmpty()
    }

    override fun setEmailText(text: String) {
        binding.emailNeonField.inputEditText.setText(text)
    }

    /**
     * Disabling fades both the label and the field to half opacity, 0.5, and enabling restores 1;
     * each other set*Enabled method does the same for its own field.
     */
    override fun setAddressEnabled(enabled: Boolean) {
        binding.addressNeonField.isEnabled = enabled
        binding.addressTextView.alpha = if (enabled) 1F else 0.5F
        binding.addressNeonField.alpha = if (enabled) 1F else 0.5F
    }

    override fun setCityEnabled(enabled: Boolean) {
        binding.cityNeonField.isEnabled = enabled
        binding.cityTextView.alpha = if (enabled) 1F else 0.5F
        binding.cityNeonField.alpha = if (enabled) 1F else 0.5F
    }

    override fun setZipCodeEnabled(enabled: Boolean) {
        binding.zipCodeNeonField.isEnabled = enabled
        binding.zipTextView.alpha = if (enabled) 1F else 0.5F
        binding.zipCodeNeonField.alpha = if (enabled) 1F else 0.5F
    }

    override fun setFirstNameEnabled(enabled: Boolean) {
        binding.firstNeonField.isEnabled = enabled
        binding.firstTextView.alpha = if (enabled) 1F else 0.5F
        binding.firstNeonField.alpha = if (enabled) 1F else 0.5F
    }

    override fun setLastNameEnabled(enabled: Boolean) {
        binding.lastNeonField.isEnabled = enabled
        binding.lastTextView.alpha = if (enabled) 1F else 0.5F
        binding.lastNeonField.alpha = if (enabled) 1F else 0.5F
    }

    override fun setEmailEnabled(enabled: Boolean) {
        binding.emailNeonField.isEnabled = enabled
        binding.emailTextView.alpha = if (enabled) 1F else 0.5F
        binding.emailNeonField.alpha = if (enabled) 1F else 0.5F
    }

    override fun setUnitEnabled(enabled: Boolean) {
        binding.unitNeonField.isEnabled = enabled
        binding.unitTextView.alpha = if (enabled) 1F else 0.5F
        binding.unitNeonField.alpha = if (enabled) 1F else 0.5F
    }

    /**
     * Answers from the field's own check against the pattern set through setEmailPattern.
     */
    override fun isEmailValid(): Boolean {
        return binding.emailNeonField.isInputValid
    }

    override fun setStateEnabled(enabled: Boolean) {
        binding.stateNeonField.isEnabled = enabled
        binding.stateTextView.alpha = if (enabled) 1F else 0.5F
        binding.stateNeonField.alpha = if (enabled) 1F else 0.5F
    }

    override fun setEmailPattern(pattern: Pattern) {
        binding.emailNeonField.setValidatonPattern(pattern);
    }

    override fun setAddressPattern(pattern: Pattern) {
        binding.addressNeonField.setValidatonPattern(pattern);
    }

    override fun setCityPattern(pattern: Pattern) {
        binding.cityNeonField.setValidatonPattern(pattern);
    }

    override fun setStatePattern(pattern: Pattern) {
        binding.stateNeonField.setValidatonPattern(pattern);
    }

    override fun setZipCodePattern(pattern: Pattern) {
        binding.zipCodeNeonField.setValidatonPattern(pattern);
    }

    override fun setPhoneEnabled(enabled: Boolean) {
        binding.phoneNeonField.isEnabled = enabled
        binding.phoneTextView.alpha = if (enabled) 1F else 0.5F
        binding.phoneNeonField.alpha = if (enabled) 1F else 0.5F
    }

    /**
     * Runs again after each invalidateOptionsMenu, so the done item reflects the latest
     * doneEnabled.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)

        val doneItem = menu.findItem(R.id.action_done)
        doneItem.isEnabled = doneEnabled
        return true
    }

    /**
     * Only the done item is handled here; every other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_done -> {
                presenter!!.onDoneClicked()
                return true
            }
        }
        return false
    }

    /**
     * Stores the flag and forces a menu rebuild, since the item's enabled state is applied only in
     * onCreateOptionsMenu.
     */
    override fun setDoneEnabled(enabled: Boolean) {
        doneEnabled = enabled
        invalidateOptionsMenu()
    }

    /**
     * Puts the user, possibly null, under EXTRA_USER so getContact can read it from the result,
     * then closes the screen.
     */
    override fun finishWithResult(resultCode: Int, user: User?) {
        var result = Intent()
        result.putExtra(EXTRA_USER, user)
        setResult(resultCode, result)
        finish()
    }

    /**
     * Throws if called before onCreate has built the presenter.
     */
    override fun getPresenter(): ScreenCallbacks {
        return presenter!!;
    }

    /**
     * Nothing is stored when there is no presenter, and onCreate then falls back to the intent
     * extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        presenter?.let {
            outState.putBundle(EXTRA_PRESENTER_STATE, it.getState())
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Routes by field id and passes that field's current inputText, for example an edit in
     * cityNeonField calls onCityChanged with the city field's text; a callback arriving while the
     * presenter is null is dropped.
     */
    override fun onTextChange(field: BaseInlineField) {
        val presenter = presenter ?: return
        when (field.id) {
            R.id.firstNeonField -> presenter.onFirstNameChanged(binding.firstNeonField.inputText)
            R.id.lastNeonField -> presenter.onLastNameChanged(binding.lastNeonField.inputText)
            R.id.emailNeonField -> presenter.onEmailChanged(binding.emailNeonField.inputText)
            R.id.addressNeonField -> presenter.onAddressChanged(binding.addressNeonField.inputText)
            R.id.cityNeonField -> presenter.onCityChanged(binding.cityNeonField.inputText)
            R.id.zipCodeNeonField -> presenter.onZipCodeChanged(binding.zipCodeNeonField.inputText)
            R.id.phoneNeonField -> presenter.onPhoneChanged(binding.phoneNeonField.inputText)
            R.id.unitNeonField -> presenter.onUnitChanged(binding.unitNeonField.inputText)
            R.id.stateNeonField -> presenter.onStateChanged(binding.stateNeonField.inputText)
        }
    }

    /**
     * Only the delete button is registered with this listener, in bindListeners, and it forwards
     * to onDeleteClicked.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.deleteInvitationButton -> {
                XLog.tag(TAG).d("onDeleteClick")
                presenter!!.onDeleteClicked()
            }
        }
    }
}
