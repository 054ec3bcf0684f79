/*
 * Shows a read-only member row with a name, an individual or joint-credit description and an
 * avatar. A tap on its edit link is reported as onEdit with the member and position stored by the
 * latest bind.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.MemberItemBinding
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

class MemberItemViewHolder private constructor(
    private val binding: MemberItemBinding
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    interface MemberItemEditListener {
        fun onEdit(member: UserWithInvitationOptions?, position: Int)
    }

    private var listener: MemberItemEditListener? = null

    private var position: Int = 0
    private var member: UserWithInvitationOptions? = null

    /**
     * With no listener set, edit taps are ignored.
     */
    fun setListener(listener: MemberItemEditListener?) {
        this.listener = listener
    }

    private fun dispatchEdit() {
        listener?.onEdit(member, position)
    }

    /**
     * The holder itself is the click listener, so the view id is checked and only textViewEdit
     * dispatches.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.textViewEdit) {
            dispatchEdit()
        }
    }

    /**
     * member is declared nullable but is dereferenced with !!, so a null member throws; the edit
     * link's click listener is reassigned on every bind.
     */
    fun bind(member: UserWithInvitationOptions?, position: Int) {
        this.position = position
        this.member = member
        with(binding) {
            fullNameTextView.text = member!!.fullName
            val invitee = member.invitee
            descriptionTextView.text = if (invitee == null) descriptionTextView.context.getString(
                R.string.individual_credit
            ) else descriptionTextView.context.getString(
                R.string.joint_credit_with, invitee.getFullName()
            )

            AvatarImageLoader.loadAvatarImage(
                "",
                member.lastName,
                member.email,
                avatarImageView
            )

            textViewEdit.setOnClickListener(this@MemberItemViewHolder)
        }
    }

    companion object MemberItemFactory {
        fun create(parent: ViewGroup): MemberItemViewHolder {
            val binding = MemberItemBinding.inflate(LayoutInflater.from(parent.context))
            return MemberItemViewHolder(binding)
        }
    }
}
