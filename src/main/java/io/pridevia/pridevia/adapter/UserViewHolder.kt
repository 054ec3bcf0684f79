package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ViewLoanFolderUpdateInvitationUserItemBinding
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader
import io.pridevia.pridevia.ui.item.SwipeCallback

class UserViewHolder private constructor(private val binding: ViewLoanFolderUpdateInvitationUserItemBinding) : RecyclerView.ViewHolder(binding.root), SwipeCallback.SwipeViewHolder {

    private var layout: RelativeLayout? = binding.root.findViewById(R.id.foregroundLayout)
    private var selected = false

    /**
     * Binder for each loan folder's user.
     *
     * @param user the user to bind.
     * @param selected if true the user is selected, false otherwise.
     */
    fun bind(user: User, selected: Boolean) {
        binding.fullNameTextView.text = user.getFullName()
        binding.descriptionTextView.text = user.getStatusDescription(itemView.context)

        AvatarImageLoader.loadUserAvatar(
            user,
            binding.avatarImageView)
        binding.removeButton.visibility = View.VISIBLE
        binding.removeButton.isEnabled = false
        this.selected = selected
    }

    /**
     * Gets the view on the front where we can swipe.
     * @return the view on the front where we can swipe.
     */
    override fun getFrontView(): View {
        return binding.backgroundLayout
    }

    /**
     * Gets the view on the back when swiping.
     * @return the view on the back when swiping.
     */
    override fun getBackView(): View {
        return binding.backgroundLayout
    }

    /**
     * Gets the item view on the front.
     * @return the item view on the front.
     */
    override fun getItemView(): View {
        return layout!!
    }

    /**
     * Indicates whether the current user is selected or not.
     * @return true if is selected, false otherwise.
     */
    override val isSwipeable: Boolean
        get() = selected

    companion object {
        /**
         * Creates the view holder for each user.
         *
         * @param parent the parent view group where the layout is contained.
         * @return the created view holder.
         */
        fun create(parent: ViewGroup): UserViewHolder {
            val binding = ViewLoanFolderUpdateInvitationUserItemBinding
                .inflate(LayoutInflater.from(parent.context))
            return UserViewHolder(binding)
        }
    }
}
