/*
 * Shows an invited member during onboarding: name, email, an avatar and two info texts, one of
 * which offers to resend the email. bind stores the member and its position. Tapping the resend
 * text, or a view with the edit id routed through onClick, calls the edit listener with that
 * member and position.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ViewOnboardingMemberBinding
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

class MemberViewHolder private constructor(private val binding: ViewOnboardingMemberBinding) : RecyclerView.ViewHolder(binding.rootView),
        View.OnClickListener {
    private var member: InviteUserModel? = null
    private var position = 0
    private var editListener: OnMemberEditListener? = null

    override fun onClick(view: View) {
        when (view.id) {
            R.id.textViewEdit -> notifyEdit()
        }
    }

    interface OnMemberEditListener {
        fun onEdit(member: InviteUserModel?, position: Int)
    }

    private fun notifyEdit() {
        // Does nothing until setEditClickListener has supplied a listener.
        if (editListener != null) {
            editListener!!.onEdit(member, position)
        }
    }

    fun setEditClickListener(listener: OnMemberEditListener?) {
        editListener = listener
    }

    /**
     * member must be non-null despite its type; the !! calls throw otherwise.
     */
    fun bind(member: InviteUserModel?, position: Int) {
        this.position = position
        this.member = member

        binding.fullNameTextView.text = this.member!!.getFullName()
        binding.descriptionTextView.text = this.member!!.email
        AvatarImageLoader.loadAvatarImage("", this.member!!.firstName, this.member!!.lastName, binding.avatarImageView)
        binding.emailInfoTextView.text = itemView.context.getString(R.string.take_up_to_arrive)
        binding.resendEmailTextView.text = itemView.context.getString(R.string.resend_email_onboarding)

        // The row bound at position 2 hides the resend link and the delivery hint, and this branch
        // is the only place bind changes their visibility.
        if (position == 2) {
            binding.resendEmailTextView.visibility = View.GONE
            binding.emailInfoTextView.visibility = View.GONE
        }

        // The resend text reuses the edit callback, so the listener gets the same member and
        // position as an edit.
        binding.resendEmailTextView.setOnClickListener { notifyEdit() }
    }

    companion object Factory {
        fun create(parent: ViewGroup): MemberViewHolder {
            val binding = ViewOnboardingMemberBinding.inflate(LayoutInflater.from(parent.context))
            return MemberViewHolder(binding)
        }
    }
}
