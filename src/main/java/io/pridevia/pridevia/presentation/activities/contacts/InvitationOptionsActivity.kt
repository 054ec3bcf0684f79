/*
 * Shows a screen with an email invitation card, an SMS invitation card and a few text and button
 * controls, driven entirely by a presenter built from the launching intent's extras. onCreate
 * inflates the binding, stores both cards and their original backgrounds, registers this activity
 * as the click listener and creates the presenter. Clicks go to the presenter, and the presenter
 * calls back through the ContactInviteView methods to set texts, visibility and the look of each
 * card. Presenter state is saved to and restored from the instance Bundle, and the screen ends by
 * returning a User through updateContact.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ButtonCardBinding
import io.pridevia.pridevia.binding.InvitationOptionsBinding
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.profile.EditContactActivity
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.utils.ViewUtils
import io.pridevia.pridevia.presentation.views.PhoneNumberWatcher

/**
 * One instance serves as the view for the presenter and as the shared click listener for all five
 * clickable views registered in onCreate.
 */
class InvitationOptionsActivity : BaseActivity(), ContactInviteView, View.OnClickListener {
    
    /**
     * Stays null until onCreate inflates it; every view method dereferences it with !!, so a
     * callback arriving before onCreate throws.
     */
    private var binding: InvitationOptionsBinding? = null
    private var inviteWithSmsBinding: ButtonCardBinding? = null
    private var emailCard: CardView? = null
    private var smsCard: CardView? = null
    /**
     * Captured in onCreate before any state change, so the enabled state can put the layout's
     * original drawable back after setBackgroundResource has replaced it.
     */
    private var emailCardBackground: Drawable? = null
    private var smsCardBackground: Drawable? = null
    /**
     * Assigned once in onCreate through setPresenter; onStart, onStop, onRestoreInstanceState and
     * the click handlers all assume it is non-null.
     */
    private var presenter: ContactSelectionView? = null
    /**
     * Pixel elevation truncated to Int, for example a 4.5px dimension becomes 4; it stays 0 until
     * onCreate reads the dimension.
     */
    private var cardElevation = 0

    override fun showTitle(title: String) {
        binding!!.textViewPhone.setText(title)
    }

    override fun setTitleVisible(visible: Boolean) {
        if (visible) {
            binding!!.doneButton.setTextColor(resources.getColor(R.color.greyish))
        } else {
            binding!!.doneButton.setTextColor(resources.getColor(R.color.dark_text))
        }
    }

    /**
     * Both views switch together, and GONE removes them from layout rather than leaving empty
     * space.
     */
    override fun setSearchEnabled(enabled: Boolean) {
        if (enabled) {
            binding!!.layoutNameEdit.visibility = View.VISIBLE
            binding!!.textViewEmail.visibility = View.VISIBLE
        } else {
            binding!!.layoutNameEdit.visibility = View.GONE
            binding!!.textViewEmail.visibility = View.GONE
        }
    }

    /**
     * Opens a phone-number dialog whose message is built from text; a confirmed number is
     * formatted and passed to the presenter's showSearchQuery.
     */
    override fun showSubtitle(text: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.phone_number)
        builder.setMessage(getString(R.string.enter_phone, text))
        val factory = LayoutInflater.from(this)
        // The content root only supplies layout parameters for inflation; attachToRoot is false,
        // so the inflated view belongs to the dialog alone.
        val root = findViewById<View>(android.R.id.content) as ViewGroup
        val view = factory.inflate(R.layout.rename_dialog, root, false)

        val input = view.findViewById<View>(R.id.inputEditText) as EditText
        input.inputType = InputType.TYPE_CLASS_PHONE
        input.addTextChangedListener(PhoneNumberWatcher())
        // This runs before PhoneInputWatcher is attached, so it never triggers that watcher. The
        // positive button is disabled after show() until the user enters a valid number.
        input.setText("")

        builder.setView(view)
        builder.setPositiveButton(R.string.ok) { dialog, which ->
            hideKeyboard()
            // Reached only while PhoneInputWatcher keeps the button enabled, so the text has
            // passed isValidPhoneNumber before it is formatted.
            val phone = StringUtils.formatUsPhone(input.text.toString())
            presenter!!.showSearchQuery(phone)
        }
        builder.setNegativeButton(R.string.item_cancel) { dialog, which ->
            hideKeyboard()
            dialog.cancel()
        }

        // getButton returns null until the dialog has been created, so the watcher and the initial
        // disable have to come after show().
        val dialog = builder.show()
        input.requestFocus()
        input.addTextChangedListener(PhoneInputWatcher(dialog, input))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    /**
     * Swaps which of the two views occupies the slot; INVISIBLE keeps the hidden view's space, so
     * surrounding layout does not move.
     */
    override fun setSelectAllVisible(visible: Boolean) {
        if (visible) {
            smsCard!!.visibility = View.INVISIBLE
            binding!!.viewStartLoan.visibility = View.VISIBLE
        } else {
            binding!!.viewStartLoan.visibility = View.INVISIBLE
            smsCard!!.visibility = View.VISIBLE
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        emailCard!!.visibility = if (refreshing) View.VISIBLE else View.INVISIBLE
    }

    override fun showWarning(text: String) {
        binding!!.textViewTitle.setText(text)
    }

    override fun showDialogText(phone: String) {
        binding!!.textViewPhone.setText(phone)
    }

    /**
     * Three looks: enabled and unchecked gives a raised white card with a primary airplane icon,
     * checked gives a flat card with a primary check icon, and anything else gives a flat grey
     * card with a grey airplane icon.
     */
    override fun setProgressVisible(enabled: Boolean, checked: Boolean) {
        emailCard!!.isEnabled = enabled
        if (enabled && !checked) {
            emailCard!!.cardElevation = cardElevation.toFloat()
            emailCard!!.background = emailCardBackground
            emailCard!!.setCardBackgroundColor(resources.getColor(R.color.white))
            binding!!.inviteWithEmailRow.buttonTitle.setTextColor(resources.getColor(R.color.colorPrimary))
            binding!!.inviteWithEmailRow.image.setImageResource(R.drawable.airplanecircle)
            binding!!.inviteWithEmailRow.image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        } else {
            // Elevation 0 flattens the card in both the disabled and the checked cases.
            emailCard!!.cardElevation = 0f
            // This replaces the card background drawable. The enabled branch puts the original
            // drawable back and sets the colour again with setCardBackgroundColor.
            emailCard!!.setBackgroundResource(R.drawable.selector_dialog_image_button_background)
            // Title stays grey even when checked; only the icon switches to primary colour below.
            binding!!.inviteWithEmailRow.buttonTitle.setTextColor(resources.getColor(R.color.greyish))
            binding!!.inviteWithEmailRow.image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.greyish))
            if (checked) {
                binding!!.inviteWithEmailRow.image.setImageResource(R.drawable.checkcircle)
                binding!!.inviteWithEmailRow.image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
            } else {
                binding!!.inviteWithEmailRow.image.setImageResource(R.drawable.airplanecircle)
                binding!!.inviteWithEmailRow.image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.greyish))
            }
        }
    }

    override fun showNameError(errorText: String) {
        inviteWithSmsBinding!!.buttonTitle.setText(errorText)
    }

    override fun showPhoneError(errorText: String?) {
        binding!!.textViewEmail.setText(errorText)
    }

    /**
     * 2041 is the request code addContact passes to EditContactActivity; only an OK result
     * carrying a non-null contact reaches the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2041) {
            if (resultCode == RESULT_OK) {
                val result = EditContactActivity.getContact(data)
                if (result != null) {
                    presenter!!.showSelectedContact(result)
                }
            }
        }
    }

    /**
     * Dispatches by view id to the presenter; ids that match no branch are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.inviteWithEmailLayout -> presenter!!.showRemindDialog()
            R.id.inviteWithSMSLayout -> presenter!!.showContacts()
            R.id.viewStartLoan -> presenter!!.showEmptyState()
            R.id.buttonDone -> presenter!!.showInviteDialog()
            R.id.textViewEdit -> presenter!!.hideProgress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 26 the screen is locked to portrait; from API 26 on the orientation is left as
        // declared elsewhere.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = InvitationOptionsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        inviteWithSmsBinding = binding!!.inviteWithSmsRow
        emailCard = binding!!.inviteWithEmailRow.root
        smsCard = binding!!.inviteWithSmsRow.root
        // Read straight after inflation, so these hold the layout's own drawables before any
        // setBackgroundResource call.
        emailCardBackground = emailCard!!.background
        smsCardBackground = smsCard!!.background

        binding!!.viewStartLoan.setOnClickListener(this)
        emailCard!!.setOnClickListener(this)
        smsCard!!.setOnClickListener(this)
        binding!!.doneButton.setOnClickListener(this)
        binding!!.textViewEdit.setOnClickListener(this)

        val intent: Intent = getIntent()
        // EXTRA_USER must be present. The value is assigned to a non-null User, so a missing or
        // null extra throws here even though createIntent accepts a null user.
        val user: User = intent.getParcelableExtra("EXTRA_USER")
        // createIntent always writes a mode ordinal, so -1 appears only when the extra is missing,
        // and then mode is null.
        val modeOrdinal: Int = intent.getIntExtra("EXTRA_MODE", -1)
        // The ordinal indexes the enum's declaration order, for example 0 gives the first
        // constant; the sender and receiver must use the same ContactActionType ordering.
        val mode: ContactActionType? = if (modeOrdinal == -1) null else ContactActionType.values()[modeOrdinal]
        val emailSent: Boolean = intent.getBooleanExtra("EXTRA_EMAIL_SENT", false)
        val smsSent: Boolean = intent.getBooleanExtra("EXTRA_SMS_SENT", false)
        val emailEnabled: Boolean = intent.getBooleanExtra("EXTRA_EMAIL_ENABLED", false)
        val smsEnabled: Boolean = intent.getBooleanExtra("EXTRA_SMS_ENABLED", false)
        // The presenter must exist before onStart calls onShown; the card elevation is only read
        // on the next line, so cardElevation is still 0 at this point.
        setPresenter(InvitationOptionsPresenter(this, user, mode, emailSent, smsSent, emailEnabled, smsEnabled))

        cardElevation = resources.getDimension(R.dimen.button_elevation).toInt()

        ViewUtils.tintCompoundDrawables(this, binding!!.viewLoanTextView, R.color.colorPrimary)
    }

    /**
     * Runs after onStart, so the presenter is already shown when state comes back; getBundle
     * returns null if onSaveInstanceState stored nothing under this key.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
    }

    /**
     * The presenter's Bundle is added before super saves, under the key onRestoreInstanceState
     * reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (presenter != null) {
            outState.putBundle("EXTRA_PRESENTER_STATE", presenter!!.getState())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // onShown and onHidden pair with the visible lifetime, so each onStart is matched by one
        // onStop.
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    override fun showEmailError(errorText: String) {
        binding!!.inviteWithEmailRow.buttonTitle.setText(errorText)
    }

    override fun setNextEnabled(enabled: Boolean) {
        if (enabled) {
            binding!!.textViewEdit.visibility = View.VISIBLE
        } else {
            binding!!.textViewEdit.visibility = View.GONE
        }
    }

    override fun showMessage(message: String) {
        binding!!.textViewUsername.setText(message)
    }

    override fun setCheckable(checkable: Boolean) {
        smsCard!!.visibility = if (checkable) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Mirrors setProgressVisible for the SMS card, with a chat bubble in place of the airplane
     * icon.
     */
    override fun setButtonsEnabled(enabled: Boolean, checked: Boolean) {
        smsCard!!.isEnabled = enabled
        if (enabled && !checked) {
            smsCard!!.cardElevation = cardElevation.toFloat()
            smsCard!!.background = smsCardBackground
            smsCard!!.setCardBackgroundColor(resources.getColor(R.color.white))
            inviteWithSmsBinding!!.buttonTitle.setTextColor(resources.getColor(R.color.colorPrimary))
            inviteWithSmsBinding!!.image.setImageResource(R.drawable.chatbubble)
            inviteWithSmsBinding!!.image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        } else {
            smsCard!!.cardElevation = 0f
            smsCard!!.setBackgroundResource(R.drawable.selector_dialog_image_button_background)
            inviteWithSmsBinding!!.buttonTitle.setTextColor(resources.getColor(R.color.greyish))
            // A checked card shows the check icon tinted primary; an unchecked one shows the chat
            // bubble tinted grey.
            inviteWithSmsBinding!!.image.setImageResource(if (checked) R.drawable.checkcircle else R.drawable.chatbubble)
            inviteWithSmsBinding!!.image.imageTintList = if (checked) {
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
            } else {
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.greyish))
            }
        }
    }

    override fun setListVisible(visible: Boolean) {
        if (visible) {
            binding!!.progressBar.visibility = View.VISIBLE
        } else {
            binding!!.progressBar.visibility = View.GONE
        }
    }

    override fun setHint(hint: CharSequence) {
        binding!!.doneButton.setText(hint)
    }

    override fun showInfo(message: String?) {
        showErrorDialog(message)
    }

    /**
     * Ends the screen with the given result code; the caller reads the User back with
     * getUserFromResult under the same EXTRA_USER key.
     */
    override fun updateContact(result: Int, user: User?) {
        val intent = Intent()
        intent.putExtra("EXTRA_USER", user)
        setResult(result, intent)
        finish()
    }

    override fun addContact(user: User?) {
        // The request code here must match the one onActivityResult checks, or the edited contact
        // is dropped.
        EditContactActivity.start(this, user, 2041)
    }

    /**
     * Exposes the activity itself as the Context for the presenter.
     */
    override val context: Context
        get() = this

    fun setPresenter(presenter: ContactSelectionView) {
        this.presenter = presenter
    }

    // Enables the dialog's positive button only while the entered phone number is valid.
    private class PhoneInputWatcher(private val dialog: AlertDialog, private val text: EditText) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * Runs after every edit, so deleting a digit from a valid number disables the button
         * again; the text is read from the EditText, which holds the same content as editable.
         */
        override fun afterTextChanged(editable: Editable) {
            val positive: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val phone = text.text.toString()
            positive.setEnabled(StringUtils.isValidPhoneNumber(phone))
        }
    }

    companion object {
        private val logTag = InvitationOptionsActivity::class.java.simpleName

        /**
         * Launches for a result delivered to the given activity's onActivityResult under
         * requestCode.
         */
        fun start(activity: Activity, user: User?, mode: ContactActionType, emailSent: Boolean, smsSent: Boolean, emailEnabled: Boolean, smsEnabled: Boolean, requestCode: Int) {
            XLog.tag(logTag).d("Start for result " + logTag)
            activity.startActivityForResult(createIntent(activity.baseContext, user, mode, emailSent, smsSent, emailEnabled, smsEnabled), requestCode)
        }

        /**
         * Same as start, but the result comes back to the fragment.
         */
        fun startFromFragment(fragment: BaseFragment, user: User?, mode: ContactActionType, emailSent: Boolean, smsSent: Boolean, emailEnabled: Boolean, smsEnabled: Boolean, requestCode: Int) {
            XLog.tag(logTag).d("Start for result " + logTag)
            fragment.startActivityForResult(createIntent(fragment.activity, user, mode, emailSent, smsSent, emailEnabled, smsEnabled), requestCode)
        }

        fun getUserFromResult(resultIntent: Intent?): User? {
            // A null intent, for example a cancelled result with no data, gives null rather than
            // throwing.
            return if (resultIntent != null) resultIntent.getParcelableExtra("EXTRA_USER") as User? else null
        }

        /**
         * The extra keys written here are the ones onCreate reads; emailSent, smsSent,
         * emailEnabled and smsEnabled arrive as booleans whose default on the receiving side is
         * false.
         */
        fun createIntent(context: Context?, user: User?, mode: ContactActionType, emailSent: Boolean, smsSent: Boolean, emailEnabled: Boolean, smsEnabled: Boolean): Intent {
            val intent = Intent(context, InvitationOptionsActivity::class.java)
            // Stored as an ordinal, not the enum itself, and rebuilt with values() in onCreate.
            intent.putExtra("EXTRA_MODE", mode.ordinal)
            intent.putExtra("EXTRA_EMAIL_SENT", emailSent)
            intent.putExtra("EXTRA_SMS_SENT", smsSent)
            intent.putExtra("EXTRA_EMAIL_ENABLED", emailEnabled)
            intent.putExtra("EXTRA_SMS_ENABLED", smsEnabled)
            intent.putExtra("EXTRA_USER", user)
            return intent
        }
    }
}
