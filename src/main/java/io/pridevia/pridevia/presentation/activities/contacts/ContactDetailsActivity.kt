/*
 * Shows one contact's details and passes user actions on them to a ContactsPresenter. The
 * presenter calls back through the ContactsView methods to fill fields, toggle sections and launch
 * follow-up screens. It is built in onCreate from the launching Intent's contact, or else from
 * saved presenter state, and is notified in onStart and onStop. Results from the edit and
 * invitation-options screens come back through onActivityResult as an updated user.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityContactDetailsBinding
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.profile.EditContactActivity
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader
import io.pridevia.pridevia.presentation.utils.CommonUtils

class ContactDetailsActivity : BaseActivity(), ContactsView, View.OnClickListener {
    /**
     * Set by the presenter through setCoBorrowerVisible and read in onCreateOptionsMenu to decide
     * whether the edit action is shown.
     */
    private var canEdit: Boolean = false

    companion object {
        private val TAG: String = ContactDetailsActivity::class.java.simpleName

        private const val EXTRA_CONTACT = "EXTRA_CONTACT"
        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"

        fun start(context: Context, contact: User?) {
            XLog.tag(TAG).d("Start " + TAG)
            val starter = Intent(context, ContactDetailsActivity::class.java)
            starter.putExtra(EXTRA_CONTACT, contact)
            context.startActivity(starter)
        }
    }

    private var presenter: ContactsPresenter? = null
    private var binding: ActivityContactDetailsBinding? = null

    /**
     * Gives the presenter the application context instead of this activity, so the context it
     * holds is not tied to this screen.
     */
    override val viewContext: Context
        get() = applicationContext

    /**
     * Offers the message as plain text through the system share chooser. If no app can receive it,
     * the ActivityNotFoundException is only logged.
     */
    override fun showMessage(message: String?) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, message)
        sendIntent.type = "text/plain"
        try {
            startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.send)))
        } catch (ex: android.content.ActivityNotFoundException) {
            XLog.tag(TAG).e("Error sending data")
        }
    }

    /**
     * invalidateOptionsMenu makes the framework call onCreateOptionsMenu again, which applies the
     * new canEdit value to the edit item.
     */
    override fun setCoBorrowerVisible(canEdit: Boolean) {
        this.canEdit = canEdit
        invalidateOptionsMenu()
    }

    override fun setSeparatorVisible(visible: Boolean) {
        binding!!.referLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Starts an email to the given address through CommonUtils.sendEmail. A null address throws at
     * the !! unwrap.
     */
    override fun showToast(email: String?) {
        CommonUtils.sendEmail(this, email!!, "", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityContactDetailsBinding.inflate(layoutInflater)

        setTitle(R.string.contact_details_title)
        setContentView(binding!!.rootView)
        showBackButton()

        // The intent's contact takes priority, and saved presenter state is used only when the
        // intent has none. If neither is present the presenter stays null, yet the !! calls in
        // onStart, onStop and onSaveInstanceState require one of them.
        val intentContact: User = this.intent.getParcelableExtra(EXTRA_CONTACT)
        if (intentContact != null) {
            setPresenter(ContactDetailsPresenter(this, intentContact))
        } else if (savedInstanceState != null) {
            val presenterState = savedInstanceState.getBundle(EXTRA_PRESENTER_STATE)
            if (presenterState != null) {
                setPresenter(ContactDetailsPresenter(this, presenterState))
            }
        }

        // All six views share onClick below, which dispatches on the view id.
        binding!!.resendInvitationTextView.setOnClickListener(this)
        binding!!.referLayout.setOnClickListener(this)
        binding!!.phoneImageButton.setOnClickListener(this)
        binding!!.emailTitleTextView.setOnClickListener(this)
        binding!!.emailTextView.setOnClickListener(this)
        binding!!.viewAssociatedLayout.setOnClickListener(this)
    }

    fun setPresenter(presenter: ContactsPresenter?) {
        this.presenter = presenter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_menu, menu)

        val editItem = menu.findItem(R.id.action_edit)
        editItem.setVisible(canEdit)
        return true
    }

    /**
     * Only the edit action is handled here, by calling submitLead on the presenter. Other items
     * fall through to BaseActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_edit -> {
                presenter!!.submitLead()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * The framework calls this after onStart, so the presenter's onShown has already run before
     * its saved state is restored. If there is no presenter, the restore is skipped.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter?.restoreState(savedInstanceState.getBundle(EXTRA_PRESENTER_STATE))
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelable(EXTRA_PRESENTER_STATE, presenter!!.getState())
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    override fun setProgressVisible(visible: Boolean) {
        binding!!.phoneImageButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setButtonEnabled(enable: Boolean) {
        binding!!.viewAssociatedLayout.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * borrower must be non-null. Fills in name, role, phone, address and email, shows or hides the
     * actions section, and loads the avatar image.
     */
    override fun updateBorrower(borrower: User?, actionsVisible: Boolean, associatedVisible: Boolean) {
        binding!!.fullNameTextView.setText(borrower!!.getFullName())
        binding!!.descriptionTextView.setText(borrower!!.getRoleName(this))

        binding!!.phoneTextView.text = borrower.phone
        binding!!.addressTextView.text = borrower.address
        binding!!.emailTextView.text = borrower.email

        binding!!.actionsLayout.visibility = if (actionsVisible) View.VISIBLE else View.GONE

        AvatarImageLoader.loadUserAvatar(borrower, binding!!.avatarImageView)
    }

    override fun removeBorrower(contact: User?) {
        EditContactActivity.start(this, contact, 2041)
    }

    /**
     * ACTION_DIAL only fills the number into the dialer, so no call permission is needed. contact
     * must be non-null.
     */
    override fun addBorrower(contact: User?) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + contact!!.phone)
        startActivity(intent)
    }

    override fun editBorrower(contact: User?) {
        InvitationOptionsActivity.start(this,
            contact,
            ContactActionType.SELECT_REMIND_TYPE,
            false,
            false,
            true,
            true,
            2043)
    }

    /**
     * The edit result is used only on RESULT_OK, while the invitation-options result is read
     * whatever the result code. In both cases the presenter is updated only when a user could be
     * extracted from data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2041: contact edited, 2043: invitation options closed
        if (requestCode == 2041 && resultCode == Activity.RESULT_OK) {
            val contact = EditContactActivity.getContact(data)
            if (contact != null) {
                presenter!!.updateUser(contact)
            }
        } else if (requestCode == 2043) {
            val contact = InvitationOptionsActivity.getUserFromResult(data)
            if (contact != null) {
                presenter!!.updateUser(contact)
            }
        }
    }

    /**
     * The email title and the email text both trigger showLeadInvitation. Clicks on any other view
     * are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.phoneImageButton -> presenter!!.onContinue()
            R.id.referLayout -> presenter!!.onCancel()
            R.id.resendInvitationTextView -> presenter!!.showProgress()
            R.id.emailTitleTextView -> presenter!!.showLeadInvitation()
            R.id.emailTextView -> presenter!!.showLeadInvitation()
            R.id.viewAssociatedLayout -> presenter!!.hideProgress()
        }
    }
}
