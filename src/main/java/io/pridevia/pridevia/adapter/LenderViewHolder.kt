/*
 * Shows a lender's full name, role name and avatar in a row inflated from LenderItemBinding;
 * createForLender builds the holder and bind fills it.
 */
package io.pridevia.pridevia.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.binding.LenderItemBinding
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

class LenderViewHolder
private constructor(private val binding: LenderItemBinding): RecyclerView.ViewHolder(binding.root){

    @SuppressLint("SetTextI18n")
    fun bind(lender: LenderSummary,
             position: Int) {
        binding.fullNameTextView.text = lender.getFullName()
        val descriptionTextView = binding.descriptionTextView

        // The role name is resolved with the view's context and shown in capitals; isAllCaps is
        // set on every bind, so a recycled row keeps this style.
        descriptionTextView.isAllCaps = true
        descriptionTextView.text = lender.getRoleName(descriptionTextView.context)

        AvatarImageLoader.loadUserAvatar(lender, binding.avatarImageView)
    }

    companion object{

        fun createForLender(parent: ViewGroup): LenderViewHolder {
            val binding = LenderItemBinding.inflate(
                    LayoutInflater.from(parent.context)
            )
            return LenderViewHolder(binding)
        }
    }

}
