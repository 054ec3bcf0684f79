/*
 * Shows a list of users with their name, status description and avatar, and lets the user toggle a
 * checkmark on each row by tapping it. Binding fills in the text and avatar and sets a click
 * handler that flips the checkmark's drawable and tag. Because bind resets both, a row that
 * scrolls away and is bound again loses its toggle.
 */
package io.pridevia.pridevia.presentation.adapters.tasks.templates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

/**
 * Selection lives only in each checkmark view's tag. It is not stored on the User and is not
 * reported anywhere.
 */
class ContactsAdapter(contact: List<User>) : RecyclerView.Adapter<ContactsAdapter.ContactViewHolder>(), View.OnClickListener {
    /**
     * Both getItemCount and onBindViewHolder read this list, so its size bounds the positions that
     * are bound.
     */
    private val contacts: List<User>

    init {
        this.contacts = contact
    }

    override fun onClick(view: View?) {

    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(contacts[position], position)
    }

    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: User, position: Int) {
            val tvTitle = itemView.findViewById<TextView>(ViewIds.fullNameTextView)
            tvTitle.text = item.getFullName()

            val tvDescr = itemView.findViewById<TextView>(ViewIds.descriptionTextView)
            tvDescr.text = item.getStatusDescription(itemView.context)

            // AvatarImageLoader is referenced as an object, so every bind uses the same single
            // instance.
            val avatarImageLoader = AvatarImageLoader
            avatarImageLoader.loadUserAvatar(item, itemView.findViewById<ImageView>(ViewIds.avatarImageView))

            // Every bind resets the tag to "disable" and its drawable, so a recycled row starts with
            // its tag and drawable in the unselected state.
            itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark).tag = "disable"
            itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark)
                .setImageResource(R.drawable.checkmark_transparent)
            val imgView = itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark)
            // The handler tests the tag, not the drawable. With "disable" it shows
            // shape_contact_unchecked and stores "enable"; with any other tag it shows
            // checkmark_transparent and stores "disable". Two taps after a fresh bind go disable,
            // enable, disable.
            imgView.setOnClickListener {
                if (itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark).tag == "disable") {
                    itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark)
                        .setImageResource(R.drawable.shape_contact_unchecked)
                    // Both branches apply the same colorPrimary tint, and bind does not reset it,
                    // so after the first tap the tint stays on this view through later rebinds.
                    itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark).imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark).context,
                                R.color.colorPrimary
                            )
                        )
                    itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark).tag = "enable"
                } else {
                    itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark)
                        .setImageResource(R.drawable.checkmark_transparent)
                    itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark).imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark).context,
                                R.color.colorPrimary
                            )
                        )
                    itemView.findViewById<ImageView>(ViewIds.imageViewCheckmark).tag = "disable"
                }
            }
        }
    }

    /**
     * Inflating with the parent but without attaching keeps the layout's own size parameters and
     * leaves attaching the view to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_contacts_to_select, parent, false)
        return ContactViewHolder(view)
    }

    override fun getItemCount(): Int = contacts.size
}
