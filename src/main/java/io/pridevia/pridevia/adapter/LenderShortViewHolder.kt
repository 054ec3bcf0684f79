/*
 * Fills a short lender row with a loan officer's full name and a formatted line holding the NMLS
 * number and email.
 */
package io.pridevia.pridevia.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.base.BaseItemViewHolder
import io.pridevia.pridevia.binding.LenderShortBinding
import io.pridevia.pridevia.model.LoanDetails

class LenderShortViewHolder
private constructor(private val binding: LenderShortBinding): BaseItemViewHolder<LoanDetails.LoanOfficer>(binding.root){

    @SuppressLint("SetTextI18n")
    override fun bind(item: LoanDetails.LoanOfficer?, position: Int) {
        binding.fullNameTextView.text = item!!.getFullName()
        val nmls = item.nmls
        val trimmedNMLS =
            if(nmls == null || nmls.isEmpty()) "N/A" else nmls
        binding.descriptionTextView.text =
           binding.descriptionTextView.context.getString(R.string.lender_description, trimmedNMLS, item.email)
    }

    companion object{

        @JvmStatic
        fun create(parent: ViewGroup): LenderShortViewHolder {
            val binding = LenderShortBinding.inflate(
                LayoutInflater.from(parent.context)
            )
            return LenderShortViewHolder(binding)
        }
    }

}
