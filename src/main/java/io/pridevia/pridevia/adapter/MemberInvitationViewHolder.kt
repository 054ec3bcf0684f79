/*
 * Shows one member's invitation choice in a list row: name, an individual or joint-credit
 * description, an avatar, three radio buttons and a phone field. bind loads the member's email and
 * SMS flags, attaches the listeners and then sets the buttons' checked states. Any button that
 * becomes checked runs its select method, which rewrites the flags, shows or hides the phone field
 * and reports the change. Typed phone text is cached and reported with the current flags and the
 * field's validity.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ViewMemberInvitationOptionsItemBinding
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader
import io.pridevia.pridevia.presentation.views.BaseInlineField

class MemberInvitationViewHolder private constructor(
    private val binding: ViewMemberInvitationOptionsItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Callbacks carry the member and position from the latest bind, with the selection flags as
     * they stand after the change.
     */
    interface InvitationOptionListener {
        fun onInviteOptionChanged(
            member: UserWithInvitationOptions?,
            position: Int,
            emailSelected: Boolean,
            smsSelected: Boolean
        )

        fun onPhoneInputChanged(
            member: UserWithInvitationOptions?,
            position: Int,
            emailSelected: Boolean,
            smsSelected: Boolean,
            phoneNumber: String?,
            valid: Boolean
        )
    }

    private var member: UserWithInvitationOptions? = null
    private var listener: InvitationOptionListener? = null
    private var position: Int = 0

    fun setListener(listener: InvitationOptionListener?) {
        this.listener = listener
    }

    /**
     * Current invitation flags and last typed phone text; bind reloads the flags from the member
     * and clears the text.
     */
    private var phoneNumber: String? = null
    private var emailSelected: Boolean = false
    private var smsSelected: Boolean = false

    fun bind(
        memberInfo: UserWithInvitationOptions,
        isEditable: Boolean,
        position: Int
    ) {
        this.position = position
        this.member = memberInfo
        // Cleared so that a recycled holder does not prefill the phone field with text typed for a
        // previous member.
        this.phoneNumber = null
        with(binding) {
            fullName.text = memberInfo.fullName
            this@MemberInvitationViewHolder.emailSelected = memberInfo.isSendEmailInvite
            smsSelected = memberInfo.isSendSmsInvite
            val invitee = memberInfo.invitee
            description.text =
                if (invitee == null) description.context.getString(R.string.individual_credit)
                else {
                    description.context.getString(R.string.joint_credit_with, invitee.getFullName())
                }
            val userLastName = memberInfo.lastName
            val userEmail = memberInfo.email
            AvatarImageLoader.loadAvatarImage(
                "",
                userLastName,
                userEmail,
                binding.avatarImage
            )
            phoneField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
                override fun onTextChange(field: BaseInlineField) {
                    // Cached so that selectEmailAndSms can restore it when the email-and-SMS
                    // option is chosen again.
                    phoneNumber = phoneField.inputText
                    listener?.onPhoneInputChanged(
                        member,
                        position,
                        emailSelected,
                        smsSelected,
                        phoneNumber,
                        phoneField.isInputValid
                    )
                }
            }

            // Listeners are attached before the checked states below are assigned, so each
            // assignment that changes a button's state runs the matching select method and sets
            // the phone field's visibility for this row.
            emailInviteRadioButton.setOnCheckedChangeListener { _, isChecked ->
                selectEmailInvite(isChecked)
            }
            emailAndSmsRadioButton.setOnCheckedChangeListener { _, isChecked ->
                selectEmailAndSms(isChecked)
            }
            doNotInviteRadioButton.setOnCheckedChangeListener { _, isChecked ->
                selectDoNotInvite(isChecked)
            }

            if (isEditable) {
                doNotInviteRadioButton.isEnabled = true
                emailAndSmsRadioButton.isEnabled = true
                emailInviteRadioButton.isEnabled = true

                // At most one of these is true; for example email=true and sms=false checks only
                // emailInviteRadioButton, while sms without email matches none and all three are
                // set unchecked.
                doNotInviteRadioButton.isChecked = !emailSelected && !smsSelected
                emailInviteRadioButton.isChecked = emailSelected && !smsSelected
                emailAndSmsRadioButton.isChecked = emailSelected && smsSelected
            } else {
                doNotInviteRadioButton.isEnabled = false
                emailAndSmsRadioButton.isEnabled = false
                emailInviteRadioButton.isEnabled = false

                // A read-only row is always shown as not invited; if the button was not already
                // checked, the resulting selectDoNotInvite call clears both flags and reports
                // false and false to the listener.
                doNotInviteRadioButton.isChecked = true
            }
        }
    }

    /**
     * Each select method acts only when its button becomes checked, because unchecking a button
     * also fires its listener with false.
     */
    private fun selectDoNotInvite(checked: Boolean) {
        if (checked) {
            emailSelected = false
            smsSelected = false
            with(binding) {
                phoneField.isVisible = false
                phoneTitle.isVisible = false
            }
            listener?.onInviteOptionChanged(member, position, false, false)
        }
    }

    private fun selectEmailAndSms(checked: Boolean) {
        if (checked) {
            emailSelected = true
            smsSelected = true
            with(binding) {
                phoneField.isVisible = true
                phoneTitle.isVisible = true
                // Prefill order is text typed since the last bind, then the member's stored phone
                // number, then empty; member must already have been set by bind.
                if (phoneNumber != null) {
                    phoneField.inputText = phoneNumber!!
                } else if (member!!.phoneNumber != null) {
                    phoneField.inputText = member!!.phoneNumber!!
                } else {
                    phoneField.inputText = ""
                }
            }
            listener?.onInviteOptionChanged(member, position, true, true)
        }
    }

    private fun selectEmailInvite(checked: Boolean) {
        if (checked) {
            emailSelected = true
            smsSelected = false
            with(binding) {
                phoneField.isVisible = false
                phoneTitle.isVisible = false
            }
            listener?.onInviteOptionChanged(member, position, true, false)
        }
    }

    companion object InvitationOptionFactory {
        /**
         * The one-argument inflate attaches no parent, so parent only supplies the context.
         */
        fun create(parent: ViewGroup): MemberInvitationViewHolder {
            return MemberInvitationViewHolder(
                ViewMemberInvitationOptionsItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    )
                )
            )
        }
    }
}
