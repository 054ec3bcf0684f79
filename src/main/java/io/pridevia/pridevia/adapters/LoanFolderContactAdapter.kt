/*
 * Lists the contacts of one loan folder, showing each contact's name, status, address, phone,
 * email and avatar. The folder, the contacts and the MessageListener are fixed at construction. On
 * every bind, onBindViewHolder reads the current authorized user to work out a borrower flag.
 * bindContact then fills the row's views and wires the resend-invitation view to the listener for
 * that contact.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.binding.LoanFolderContactUserItemBinding
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

class LoanFolderContactAdapter (
    private val loanFolder: Loan,
    private val contacts: List<User>,
    private val listener: MessageListener
) :
    RecyclerView.Adapter<LoanFolderContactAdapter.ContactViewHolder>() {

    /**
     * Fills one contact row through its generated view binding.
     */
    class ContactViewHolder(private val binding: LoanFolderContactUserItemBinding): RecyclerView.ViewHolder(binding.root) {

        companion object Factory {
            fun create(
                parent: ViewGroup,
                loanFolder: Loan,
                listener: MessageListener
            ): ContactViewHolder {
                val binding = LoanFolderContactUserItemBinding.inflate(LayoutInflater.from(parent.context))
                return ContactViewHolder(binding)
            }
        }

        fun bindContact(
            contact: User,
            isSelectedBorrower: Boolean,
            listener: MessageListener
        ) {
            val context = itemView.context

            // The same status description is written to both the title view and the description
            // view.
            binding.textTitleBorrower.text = contact.getStatusDescription(context)
            binding.fullNameTextView.text = contact.getFullName()
            binding.descriptionTextView.text = contact.getStatusDescription(context)

            binding.textAddress.text = contact.address
            binding.textTelephone.text = contact.phone
            binding.textEmailAddress.text = contact.email

            // The handler is reset on every bind, so a recycled row reports the contact it
            // currently shows, not an earlier one.
            binding.resendInvitationTv.setOnClickListener {
                listener.onContactSelected(contact)
            }

            // The resend invitation button is hidden for every status
            val status = contact.status
            if (status != null) {
                when (status) {
                    User.UserStatus.PENDING -> {
                        binding.resendInvitationTv.visibility = View.GONE
                    }
                    User.UserStatus.INVITED -> {
                        binding.resendInvitationTv.visibility = View.GONE
                    }
                    else -> {
                        binding.resendInvitationTv.visibility = View.GONE
                    }
                }
            } else {
                binding.resendInvitationTv.visibility = View.GONE
            }

            // The avatar is loaded after all text fields are set.
            AvatarImageLoader.loadUserAvatar(contact, binding.avatarImageView)
        }
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder.create(
            parent,
            loanFolder,
            listener
        )
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contacts[position]
        // The authorized user is read again on each bind. If it is null, both role checks below
        // fail, so the else branch runs with the flag false.
        val authorizedUser = AuthorizedUserManager.getAuthorizedUser()
        // When a borrower views the folder owner's own row, the flag is false.
        if (authorizedUser?.role == User.UserRole.BORROWER && contact.userId == loanFolder.owner?.userId) {
            holder.bindContact(
                contact,
                false,
                listener
            )
        } else {
            // For example, a borrower viewing another contact whose role is BORROWER gets true,
            // while a LENDER or LENDER_ADMIN contact gets false. When the viewer is not a
            // borrower, the flag is always false.
            val isSelectedBorrower = authorizedUser?.role == User.UserRole.BORROWER && (contact.role != User.UserRole.LENDER && contact.role != User.UserRole.LENDER_ADMIN)
            holder.bindContact(
                contact,
                isSelectedBorrower,
                listener
            )
        }
    }
}
