/*
 * Shows one contact in an import list. bind chooses between two sources of text. A preferred
 * contact is drawn from its linked user, with the arrow shown, while any other contact is drawn
 * from its own name fields and its first email or phone. The bound contact and position are kept
 * so that a click on the item layout can be reported to the adapter's listener.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.ImportContactsAdapter
import io.pridevia.pridevia.binding.ContactsToImportBinding
import io.pridevia.pridevia.model.ContactInfo
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

class ImportContactViewHolder private constructor(private val binding: ContactsToImportBinding, private val listener: ImportContactsAdapter.OnContactClickListener?) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    private var contact: ContactInfo? = null
    private var position: Int = 0

    fun bind(contact: ContactInfo, position: Int) {
        this.contact = contact
        this.position = position

        binding.imageViewArrow.visibility = when {
            contact.isPreferred -> View.VISIBLE
            else -> View.GONE
        }

        binding.itemLayout.setOnClickListener(this)

        // A preferred contact must have a non-null user, because the !! below throws otherwise.
        when {
            contact.isPreferred -> {
                val user = contact.user

                binding.fullNameTextView.text = user!!.getFullName()

                AvatarImageLoader.loadUserAvatar(user, binding.avatarImageView)

                // Email takes precedence over phone; when email is null the phone is shown, even
                // if that is also null.
                when {
                    user.email != null -> binding.descriptionTextView.text = user.email
                    else -> binding.descriptionTextView.text = user.phone
                }
            }
            else -> {
                binding.fullNameTextView.text = contact.fullName

                AvatarImageLoader.loadAvatarImage(contact.title, contact.firstName, contact.lastName, binding.avatarImageView)

                val emails = contact.emails
                val phones = contact.phones
                // For example, emails = [] and phones = ["555"] shows "555". When both are null or
                // empty, the text is cleared so that a recycled row keeps no old value.
                when {
                    emails != null && emails.isNotEmpty() -> binding.descriptionTextView.text = emails[0]
                    phones != null && phones.isNotEmpty() -> binding.descriptionTextView.text = phones[0]
                    else -> binding.descriptionTextView.text = ""
                }
            }
        }
    }

    fun dispatchClick() {
        listener?.onItemClick(contact, position)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.itemLayout -> dispatchClick()
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, onClickItemListener: ImportContactsAdapter.OnContactClickListener): ImportContactViewHolder {
            val binding = ContactsToImportBinding.inflate(LayoutInflater.from(parent.context))
            return ImportContactViewHolder(binding, onClickItemListener)
        }

    }

}
