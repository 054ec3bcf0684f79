/*
 * A presenter for a contact invitation screen that holds one contact, a mode and four email/SMS
 * flags, and turns them into text and enabled states on the view. onShown creates the disposable
 * container and renders the current mode through updateForMode. User actions then start email or
 * SMS invitations through BaseApiV2Manager, and each success flips the matching flags, sets
 * resultCode to RESULT_OK and renders again. onShown must run before any invitation starts,
 * because subscriptions are added with disposables!!; onHidden disposes them. getState and
 * restoreState carry the mode, the flags and the contact across a Bundle.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.Activity
import android.os.Bundle
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.domain.user.InvitationType
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.ContactMode
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity
import io.pridevia.pridevia.presentation.utils.StringUtils

/**
 * Takes its starting state from the caller. Each argument is copied into a mutable field below,
 * and later calls change those fields.
 */
internal class InvitationOptionsPresenter(
        private val view: ContactInviteView,
        contact: User?,
        mode: ContactActionType?,
        emailSent: Boolean,
        smsSent: Boolean,
        emailEnabled: Boolean,
        smsEnabled: Boolean) : ContactSelectionView {
    /**
     * Set only by onRemindOrCloseClicked. Once set, updateDoneButton requires both channels to be
     * sent, not just one, before it shows the done hint.
     */
    private var reminderSelected: Boolean = false

    private var contact: User? = contact
    private var mode: ContactActionType? = mode
    private var emailSent: Boolean = emailSent
    private var smsSent: Boolean = smsSent
    private var emailEnabled: Boolean = emailEnabled
    private var smsEnabled: Boolean = smsEnabled

    /**
     * Starts at 0 and becomes 2 in showEmptyState or Activity.RESULT_OK (-1) after a successful
     * invitation. Each call to updateContact passes it on.
     */
    private var resultCode: Int = 0

    /**
     * Null until onShown runs, so an invitation started before then fails on the !! in its also
     * block.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Disposing cancels in-flight requests, so their callbacks no longer touch the view. A later
     * onShown builds a fresh container.
     */
    override fun onHidden() {
        disposables?.dispose()
    }

    override fun onShown() {
        disposables = CompositeDisposable()
        updateForMode()
    }

    /**
     * In CONTACT_ADDED_TYPE, email goes first; its success handler continues to SMS by itself.
     * Otherwise an SMS goes to the stored phone, or the name is shown when there is no phone.
     * Requires a non-null contact.
     */
    override fun showContacts() {
        if (mode === ContactActionType.CONTACT_ADDED_TYPE && !emailSent) {
            inviteContactByEmail()
            return
        }

        val phone = contact!!.phone

        if (phone != null && phone.isNotEmpty()) {
            inviteWithEmail(phone)
        } else {
            showContactDetails()
        }
    }

    override fun hideProgress() {
        view.addContact(contact)
    }

    /**
     * Forwards resultCode 2 with the current contact. Later invitations can overwrite it with
     * RESULT_OK.
     */
    override fun showEmptyState() {
        resultCode = 2
        view.updateContact(resultCode, contact)
    }

    /**
     * Replaces the contact but keeps the mode, then re-renders for that mode.
     */
    override fun showSelectedContact(contact: User?) {
        this.contact = contact
        updateForMode()
    }

    override fun showSearchQuery(query: String?) {
        inviteWithEmail(query)
    }

    /**
     * Sends an SMS invitation to the formatted number. If formatUsPhone gives null or empty, it
     * falls back to showing the contact's name and sends nothing.
     */
    private fun inviteWithEmail(serchQuery: String?) {
        val formattedPhone = StringUtils
                .formatUsPhone(serchQuery)
        if (formattedPhone != null && formattedPhone.isNotEmpty()) {
            view.setListVisible(true)
            val previousPhone = contact!!.phone

            // Compared before the assignment below, so it reflects whether the user typed a
            // different number than the one stored.
            val changedPhone = formattedPhone != contact!!.phone
            // Written before the request so that createSmsInvite and InviteUserModel.fromUser see
            // the new number. The failure handler undoes it.
            contact!!.phone = formattedPhone

            // A contact without a userId is invited from its full model. A known user goes through
            // createSmsInvite, which may update the phone first.
            val observable = if (contact!!.userId == null) BaseApiV2Manager.inviteUser(InviteUserModel.fromUser(contact!!), InvitationType.SMS) else createSmsInvite(changedPhone)

            observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                view.setListVisible(false)
                                XLog.tag(TAG).d("inviteBorrower [SUCCESS], invited user with id = ")

                                // Only the SMS flag changes here. emailSent and the other flags
                                // keep their values.
                                smsSent = true
                                resultCode = Activity.RESULT_OK

                                updateForMode()
                            },
                            {
                                error ->
                                view.setListVisible(false)
                                XLog.tag(TAG).d("inviteBorrower [FAILURE], error: " + error.message, error)
                                // Puts the pre-request number back, so a failed invite leaves the
                                // contact as it was.
                                contact!!.phone = previousPhone
                                view.showInfo(error.message)
                            }
                    )
                    .also { disposables!!.add(it) }
        } else {
            showContactDetails()
        }
    }

    private fun showContactDetails() {
        view.showSubtitle(contact!!.getFullName())
    }

    /**
     * REMIND_OR_CLOSE switches the mode through onRemindOrCloseClicked instead of sending
     * anything. The three selection modes send an email invitation. A null mode does nothing.
     */
    override fun showRemindDialog() {
        when (mode) {
            ContactActionType.REMIND_OR_CLOSE -> onRemindOrCloseClicked()

            ContactActionType.SELECT_INVITE_TYPE,
            ContactActionType.SELECT_REMIND_TYPE,
            ContactActionType.CONTACT_ADDED_TYPE -> inviteBorrowerByEmail()

            else -> {
            }
        }
    }

    override fun showInviteDialog() {
        view.updateContact(resultCode, contact)
    }

    /**
     * The mode must be non-null here, because its ordinal is stored with !!. reminderSelected and
     * resultCode are not saved.
     */
    override fun getState(): Bundle {
        val bundle = Bundle()

        bundle.putInt("EXTRA_MODE", mode!!.ordinal)
        bundle.putBoolean("EXTRA_EMAIL_SENT", emailSent)
        bundle.putBoolean("EXTRA_SMS_SENT", smsSent)
        bundle.putBoolean("EXTRA_EMAIL_ENABLED", emailEnabled)
        bundle.putBoolean("EXTRA_SMS_ENABLED", smsEnabled)
        bundle.putParcelable("EXTRA_USER", contact)

        return bundle
    }

    /**
     * The instance must be non-null. An ordinal of -1 maps back to no mode. A missing key reads as
     * 0 and so selects the first enum constant.
     */
    override fun restoreState(instance: Bundle?) {
        val mode = instance!!.getInt("EXTRA_MODE")

        this.mode = if (mode != -1)
            ContactActionType.values()[mode]
        else
            null
        this.emailSent = instance.getBoolean("EXTRA_EMAIL_SENT")
        this.smsSent = instance.getBoolean("EXTRA_SMS_SENT")
        this.emailEnabled = instance.getBoolean("EXTRA_EMAIL_ENABLED")
        this.smsEnabled = instance.getBoolean("EXTRA_SMS_ENABLED")
        this.contact = instance.getParcelable<User>("EXTRA_USER")
    }

    /**
     * Email step of the CONTACT_ADDED_TYPE flow. On success it marks email sent, makes SMS
     * available and re-renders, then goes straight on to the SMS invitation when a phone exists.
     */
    private fun inviteContactByEmail() {
        view.setListVisible(true)

        val observable = if (contact!!.userId == null) BaseApiV2Manager.inviteUser(InviteUserModel.fromUser(contact!!), InvitationType.EMAIL) else BaseApiV2Manager.inviteUserResponse(contact!!.userId, InvitationType.EMAIL)

        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { _ ->
                            view.setListVisible(false)

                            // Email success is what makes SMS available, so the SMS button can
                            // only come on after this point.
                            smsEnabled = true
                            emailSent = true
                            resultCode = Activity.RESULT_OK

                            // Renders before starting the SMS request, so the screen shows the
                            // email as sent while the SMS is still in flight.
                            updateForMode()

                            val phone = contact!!.phone

                            if (phone != null && phone.isNotEmpty()) {
                                inviteWithEmail(phone)
                            } else {
                                showContactDetails()
                            }
                        },
                        {
                            error ->
                            view.setListVisible(false)
                            XLog.tag(TAG).e("inviteBorrower [FAILURE], error: " + error.message, error)
                            view.showInfo(error.message)
                        }
                )
                .also { disposables!!.add(it) }
    }

    /**
     * Email invitation for the selection modes. Unlike inviteContactByEmail, it does not chain
     * into SMS afterwards.
     */
    private fun inviteBorrowerByEmail() {
        view.setListVisible(true)

        // The response for a known user is mapped to the contact itself, so the success handler
        // receives a user in both branches.
        val observable = if (contact!!.userId == null) BaseApiV2Manager.inviteUser(InviteUserModel.fromUser(contact!!), InvitationType.EMAIL) else BaseApiV2Manager.inviteUserResponse(contact!!.userId, InvitationType.EMAIL).map {contact }


        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { user ->
                            view.setListVisible(false)
                            XLog.tag(TAG).d("invite Borrower [SUCCESS], invited user with id = ${user?.userId}")

                            smsEnabled = true
                            emailSent = true
                            resultCode = Activity.RESULT_OK

                            updateForMode()
                        },
                        {
                            error ->
                            view.setListVisible(false)
                            XLog.tag(TAG).e("invite Borrower [FAILURE], error: " + error.message, error)
                            view.showInfo(error.message)
                        }
                )
                .also { disposables!!.add(it) }
    }

    /**
     * Worked example with emailSent true and smsSent false. With reminderSelected it shows the
     * cancel hint and keeps the title visible. Without it, it shows done_underlined and hides the
     * title.
     */
    private fun updateDoneButton() {
        if (reminderSelected) {
            view.setHint(view.context!!.getText(if (emailSent && smsSent) R.string.done_underlined else R.string.cancel))
            view.setTitleVisible(!(emailSent && smsSent))
        } else {
            view.setHint(view.context!!.getText(if (emailSent || smsSent) R.string.done_underlined else R.string.cancel))
            view.setTitleVisible(!(emailSent || smsSent))
        }
    }

    /**
     * Acts only in REMIND_OR_CLOSE. With a valid email, a contact already invited
     * (invitationCounter > 0) moves to SELECT_REMIND_TYPE, and a contact with counter 0 moves to
     * SELECT_INVITE_TYPE.
     */
    fun onRemindOrCloseClicked() {
        if (mode === ContactActionType.REMIND_OR_CLOSE) {
            reminderSelected = true;

            if (contact!!.isEmailValid) {
                mode = if (contact!!.invitationCounter > 0) ContactActionType.SELECT_REMIND_TYPE else ContactActionType.SELECT_INVITE_TYPE
                updateForMode()
            } else {
                // With an invalid email, no mode change happens. The name, phone and email are
                // copied into a new LEAD contact screen, and the result is reported as RESULT_OK
                // right away.
                val invitation = UserWithInvitationOptions()

                val inviteUserModel = InviteUserModel()
                inviteUserModel.firstName = contact!!.firstName
                inviteUserModel.lastName = contact!!.lastName
                inviteUserModel.phone = contact!!.phone
                inviteUserModel.email = contact!!.email

                invitation.user = inviteUserModel

                NewContactActivity.launchForUser(view.context!!, invitation, ContactMode.LEAD, false)

                resultCode = Activity.RESULT_OK
                view.updateContact(resultCode, contact)
            }
        }
    }

    /**
     * Single entry point for rendering. Any mode change or flag change must be followed by this
     * call to reach the view, and a null mode renders nothing.
     */
    private fun updateForMode() {
        when (mode) {
            ContactActionType.REMIND_OR_CLOSE -> showRemindOrCloseState()
            ContactActionType.SELECT_INVITE_TYPE -> showSelectInviteState()
            ContactActionType.SELECT_REMIND_TYPE -> showSelectRemindState()
            ContactActionType.CONTACT_ADDED_TYPE -> showContactAdded()

            else -> {
            }
        }
    }

    /**
     * Screen shown right after a contact is created. Search and next are disabled, and only the
     * email/SMS options remain.
     */
    private fun showContactAdded() {
        contact?.apply {
            val context = view.context!!

            view.showWarning(context.getString(R.string.contact_added))
            view.setSearchEnabled(false)
            view.setNextEnabled(false)

            view.showTitle(context.getString(R.string.new_contact_added, getFullName()))
        }

        updateEmailButtons()

        with(view.context!!) {
            view.setRefreshing(true)
            view.showEmailError(
                    if (emailEnabled) getString(if (emailSent) R.string.email_sent_button_text else R.string.email_invitation) else getString(R.string.not_available))
            updateSmsButtons()
            view.setCheckable(true)

            // Worked example: smsEnabled false shows not_available. smsEnabled true with emailSent
            // false shows sms_and_email. smsEnabled and emailSent true then shows sms_sent or
            // sms_invitation depending on smsSent.
            var resId = R.string.not_available

            if (smsEnabled) {
                resId = R.string.sms_and_email
            }

            if (smsEnabled && emailSent) {
                resId = if (smsSent) R.string.sms_sent else R.string.sms_invitation
            }

            view.showNameError(getString(resId))
            view.setSelectAllVisible(false)
            // Unlike updateDoneButton, the hint here offers to skip the invitation
            // (dont_invite_underlined) until either channel has been sent.
            view.setHint(getText(if (emailSent || smsSent) R.string.done_underlined else R.string.dont_invite_underlined))
            view.setTitleVisible(false)
        }
    }

    private fun showSelectInviteState() {
        showInviteDetails(false)
        showSentState(false)
        view.setSelectAllVisible(false)
        updateDoneButton()
    }

    private fun showSelectRemindState() {
        showInviteDetails(true)
        showSentState(true)
        view.setSelectAllVisible(false)
        updateDoneButton()
    }

    /**
     * The read-only invited summary appears only when something was sent and the screen is not
     * reminding. Reminding always shows the editable details, with next gated by
     * AppConfig.isContactValid.
     */
    private fun showInviteDetails(reminding: Boolean) {
        contact?.apply {
            if ((emailSent || smsSent) && !reminding) {
                val context = view.context!!

                view.showWarning(context.getString(R.string.user_invited))
                view.setSearchEnabled(false)
                view.setNextEnabled(false)

                view.showTitle(context.getString(R.string.you_just_invited_user, getFullName(), context.getString(R.string.app_label)))
            } else {
                val context = view.context!!

                view.showWarning(context.getString(if (reminding) R.string.send_reminder else R.string.send_invitation))
                view.setSearchEnabled(true)
                view.setNextEnabled(AppConfig.isContactValid(this))

                view.showMessage(contact!!.getFullName())
                view.showPhoneError(contact!!.email)
                view.showDialogText(StringUtils.formatPhoneNumberDisplay(StringUtils.nullToEmpty(contact!!.phone)))
            }
        }
    }

    /**
     * Email text: when nothing was sent yet, it shows the invitation or reminder text whatever
     * emailEnabled is. When sent, it shows the sent text if email is enabled and not_available if
     * it is not.
     */
    private fun showSentState(reminding: Boolean) {
        updateEmailButtons()

        with(view.context!!) {
            view.setRefreshing(true)

            var resId = if (emailEnabled) R.string.email_sent_button_text else R.string.not_available

            if (!emailSent) {
                resId = if (reminding) R.string.email_reminder else R.string.email_invitation
            }

            view.showEmailError(getString(resId))

            updateSmsButtons()
            view.setCheckable(true)

            // SMS text follows the same rule. It shows invitation or reminder text until smsSent,
            // and afterwards shows sms_sent only when SMS is enabled.
            resId = R.string.not_available

            if (smsEnabled) {
                resId = R.string.sms_sent
            }

            if (!smsSent) {
                resId = if (reminding) R.string.sms_reminder else R.string.sms_invitation
            }

            view.showNameError(getString(resId))
        }


    }

    /**
     * The first argument is true only for an enabled email not yet sent. The second argument
     * mirrors emailSent.
     */
    private fun updateEmailButtons() {
        view.setProgressVisible(emailEnabled && !emailSent, emailSent)
    }

    /**
     * Same rule as the email version, applied to the SMS flags.
     */
    private fun updateSmsButtons() {
        view.setButtonsEnabled(smsEnabled && !smsSent, smsSent)
    }

    /**
     * Nothing is sent in this state. The texts only choose between invitation and reminder from
     * invitationCounter, and the cancel hint stays until the user picks an action.
     */
    private fun showRemindOrCloseState() {
        contact?.let {
            with(view.context!!) {
                view.showWarning(getString(if (it.invitationCounter > 0) R.string.send_reminder else R.string.send_invitation))
                view.setNextEnabled(false)
                view.setSearchEnabled(false)

                view.showTitle(getString(R.string.user_has_not_joined, it.getFullName(), getString(R.string.app_label)))
                view.showEmailError(getString(if (it.invitationCounter <= 0) R.string.send_invitation else R.string.send_reminder))
            }
        }

        view.setProgressVisible(true, false)
        view.setRefreshing(true)
        view.setSelectAllVisible(true)
        view.setHint(view.context!!.getText(R.string.cancel))
        view.setTitleVisible(true)
    }

    /**
     * flatMap starts the invitation only after updatePhone emits. The phone sent here is the one
     * already assigned in inviteWithEmail.
     */
    private fun createSmsInvite(phoneChanged: Boolean): Flowable<Boolean> {
        // a changed phone is saved on the server before the SMS invitation is sent
        return if (!phoneChanged) {
            BaseApiV2Manager.inviteUserResponse(contact!!.userId, InvitationType.SMS)
        } else {
            BaseApiV2Manager.updatePhone(contact!!.userId, contact!!.phone)
                    .flatMap { BaseApiV2Manager.inviteUserResponse(contact!!.userId, InvitationType.SMS) }
        }
    }

    /**
     * Tag for the XLog lines in the success and failure handlers.
     */
    companion object {
        private val TAG = InvitationOptionsPresenter::class.java.simpleName
    }
}
