/*
 * Displays one user in a contacts list, with a phone button, an info button and optional invite
 * buttons. The constructor fixes the phone-info visibility, prepares an enabled and a disabled
 * phone icon, and routes the three click targets to this holder. bind then stores the user and
 * adapter position so that onClick can hand them to the matching listener. Instances come from
 * create, which inflates the layout.
 */
package io.pridevia.pridevia.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.ContactAdapter
import io.pridevia.pridevia.binding.ViewContactsUserBinding
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

class ContactUserViewHolder private constructor(private val binding: ViewContactsUserBinding, showPhoneInfo: Boolean, private val showInviteButtons: Boolean,
                                                private val itemListener: ContactAdapter.OnContactClickListener?, private val phoneListener: ContactAdapter.OnContactClickListener?, private val infoListener: ContactAdapter.OnContactClickListener?) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    private var contact: User? = null
    private var position: Int = 0
    /**
     * Loaded once per holder; the init block dereferences it with !!, so a missing drawable makes
     * construction throw.
     */
    private val phoneDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_phone)
    private val phoneDrawableDisabled: Drawable?

    init {
        binding.phoneInfoButtonsLayout.visibility = when {
            showPhoneInfo -> View.VISIBLE
            else -> View.GONE
        }

        // mutate gives this drawable its own state, so tinting it here does not change other
        // drawables loaded from the same resource.
        val unwrappedDrawable = phoneDrawable!!.mutate()
        val constantState = unwrappedDrawable.constantState

        // Tinted copy of the phone icon, shown when the contact has no phone
        phoneDrawableDisabled = constantState?.newDrawable()?.also {
            DrawableCompat.setTint(DrawableCompat.wrap(it), ContextCompat.getColor(itemView.context, R.color.phone_disabled_tint_color))
        } ?: run {
            DrawableCompat.setTint(DrawableCompat.wrap(phoneDrawable!!), ContextCompat.getColor(itemView.context, R.color.phone_tint_color))
            phoneDrawable
        }

        binding.phoneButton.setOnClickListener(this)
        binding.itemLayout.setOnClickListener(this)
        binding.infoButton.setOnClickListener(this)
    }

    fun bind(contact: User, position: Int) {
        this.contact = contact
        this.position = position

        binding.fullName.text = contact.getFullName()
        binding.description.text = contact.getStatusDescription(itemView.context)
        // A user without a phone gets a disabled button and the disabled icon, so phone clicks for
        // that row do not reach phoneListener.
        binding.phoneButton.isEnabled = contact.hasPhone
        binding.phoneButton.setImageDrawable(when {
            contact.hasPhone -> phoneDrawable
            else -> phoneDrawableDisabled
        })

        AvatarImageLoader.loadUserAvatar(contact, binding.avatarImage)

        // Recomputed on every bind because holders are recycled; the invite buttons need both the
        // constructor flag and INVITED status.
        binding.inviteButtonsLayout.visibility = when {
            showInviteButtons && contact.status == User.UserStatus.INVITED -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun notifyInfoClicked() {
        this.infoListener?.onContactClick(contact, position)
    }

    private fun notifyItemClicked() {
        this.itemListener?.onContactClick(contact, position)
    }

    private fun notifyPhoneClicked() {
        this.phoneListener?.onContactClick(contact, position)
    }

    /**
     * Dispatches by view id; each notify method passes the stored contact and position, and a null
     * listener ignores the click.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.infoImageButton -> notifyInfoClicked()
            R.id.itemLayout -> notifyItemClicked()
            R.id.phoneImageButton -> notifyPhoneClicked()
        }
    }

    companion object {

        fun create(parent: ViewGroup, showPhoneInfo: Boolean, showInviteButtons: Boolean, onClickItemListener: ContactAdapter.OnContactClickListener, onClickPhoneListener: ContactAdapter.OnContactClickListener,
                   onClickInfoListener: ContactAdapter.OnContactClickListener): ContactUserViewHolder {
            val binding = ViewContactsUserBinding.inflate(LayoutInflater.from(parent.context))
            return ContactUserViewHolder(binding, showPhoneInfo, showInviteButtons, onClickItemListener, onClickPhoneListener, onClickInfoListener)
        }

    }

}
