/*
 * Shows one selectable contact row with name, status line, avatar and a checkmark, and reports
 * taps to a listener. The adapter calls create, then bind with the contact, its checked state and
 * its position. A tap on the item layout flips the checked flag held here, redraws the checkmark
 * and passes the contact, the new state and the bound position to the listener set through
 * setContactCheckedListener.
 */
package io.pridevia.pridevia.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ContactsToSelectBinding
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

class ContactViewHolder private constructor(private val binding: ContactsToSelectBinding) : RecyclerView.ViewHolder(binding.root),
		View.OnClickListener {
	private var contact: User? = null
	private var position = 0
	private var listener: OnContactCheckedListener? = null
	/**
	 * Only mirrors the value given to bind, so the adapter has to keep the real selection and pass
	 * it back on each bind; a recycled holder keeps whatever was last set.
	 */
	private var checked = false

	interface OnContactCheckedListener {
		fun onContactChecked(contact: User?, checked: Boolean, position: Int)
	}

	fun setContactCheckedListener(listener: OnContactCheckedListener?) {
		this.listener = listener
	}

	override fun onClick(view: View) {
		when (view.id) {
			R.id.itemLayout -> toggleChecked()
		}
	}

	private fun toggleChecked() {
		checked = !checked
		// Checked shows the checkmark tinted with the primary colour, and unchecked shows the
		// empty shape with the tint cleared, which matches what bind draws.
		binding.imageViewCheckmark.setImageResource(if (checked) R.drawable.checkmark_transparent else R.drawable.shape_contact_unchecked)
		binding.imageViewCheckmark.imageTintList =
			if (checked) ColorStateList.valueOf(
				ContextCompat.getColor(
					binding.imageViewCheckmark.context,
					R.color.colorPrimary
				)
			) else null
		if (listener != null) {
			listener!!.onContactChecked(contact, checked, position)
		}
	}

	fun bind(contact: User, checked: Boolean, position: Int) {
		this.contact = contact
		this.position = position
		this.checked = checked
		binding.fullNameTextView.text = contact.getFullName()
		binding.descriptionTextView.text = contact.getStatusDescription(itemView.context)
		AvatarImageLoader.loadUserAvatar(contact, binding.avatarImageView)
		binding.imageViewCheckmark.setImageResource(if (checked) R.drawable.checkmark_transparent else R.drawable.shape_contact_unchecked)
		binding.imageViewCheckmark.imageTintList =
			if (checked) ColorStateList.valueOf(
				ContextCompat.getColor(
					binding.imageViewCheckmark.context,
					R.color.colorPrimary
				)
			) else null
		// The holder itself handles the tap, and onClick reacts only to the item layout id.
		binding.itemLayout.setOnClickListener(this)
	}

	companion object Factory {

		fun create(parent: ViewGroup): ContactViewHolder {
			return ContactViewHolder(
				ContactsToSelectBinding.inflate(
					LayoutInflater.from(
						parent.context
					)
				)
			)
		}
	}
}
