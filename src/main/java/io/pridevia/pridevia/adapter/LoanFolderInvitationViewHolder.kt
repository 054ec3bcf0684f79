/*
 * Shows a title in a row of the loan folder invitation list; create inflates the binding and bind
 * copies item.title into titleTextView.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import io.pridevia.pridevia.binding.ViewLoanFolderInvitationAddUserItemBinding

class LoanFolderInvitationViewHolder
    /**
     * The view holder wraps binding.rootView, the inflated root of the invitation item layout.
     */
    private constructor(private val binding: ViewLoanFolderInvitationAddUserItemBinding): androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.rootView){

    fun bind(item: LoanFolderItem){
        binding.titleTextView.text = item.title

    }

    class LoanFolderItem{
        val title: String? = null
    }

    companion object{

        fun create(parent: ViewGroup): LoanFolderInvitationViewHolder {
            val binding = ViewLoanFolderInvitationAddUserItemBinding.inflate(
                    LayoutInflater.from(parent.context)
            )
            return LoanFolderInvitationViewHolder(binding)
        }
    }
}
