/*
 * Shows a user who can be added to a task, with name, status text, avatar and an arrow whose
 * visibility is set on each bind. A click on the item layout reports the stored user and position
 * to the adapter's listener.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.ContactAdapter
import io.pridevia.pridevia.binding.ViewContactsToAddToTaskBinding
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

class TaskContactViewHolder private constructor(private val binding: ViewContactsToAddToTaskBinding, private val listener: ContactAdapter.OnContactClickListener?) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    private var contact: User? = null
    private var position: Int = 0

    fun bind(contact: User, position: Int, showArrow: Boolean) {
        this.contact = contact;
        this.position = position;

        binding.fullNameTextView.text = contact.getFullName()
        binding.descriptionTextView.text = contact.getStatusDescription(itemView.context)
        AvatarImageLoader.loadUserAvatar(contact, binding.avatarImageView)

        // Set both ways on each bind so that a recycled row does not keep the arrow from an
        // earlier item.
        binding.arrowImageView.visibility = if (showArrow) View.VISIBLE else View.GONE

        binding.itemLayout.setOnClickListener(this)
    }

    private fun dispatchClick() {
        listener?.onContactClick(contact, position)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.itemLayout -> {
                dispatchClick()
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, onClickItemListener: ContactAdapter.OnContactClickListener): TaskContactViewHolder {
            // Inflated against parent with attachToRoot false, so the row gets the parent's layout
            // params while RecyclerView attaches it itself.
            val binding = ViewContactsToAddToTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TaskContactViewHolder(binding, onClickItemListener)
        }
    }

}
