/*
 * Shows a Borrower's lender details in a row that can report clicks to a PositionListener.
 * bindWithListener fills the views and stores the lender, position and listener. A tap on the
 * whole row calls onPositionRemoved, and a tap on referLayout calls onPositionUpdated, both with
 * the stored values. The plain bind passes no listener, so clicks then do nothing.
 */
package io.pridevia.pridevia.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.PositionListener
import io.pridevia.pridevia.adapters.base.BaseItemViewHolder
import io.pridevia.pridevia.binding.LenderDetailedItemBinding
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader

class LenderDetailedViewHolder
private constructor(private val binding: LenderDetailedItemBinding): BaseItemViewHolder<Borrower>(binding.root), View.OnClickListener {


    // referLayout starts hidden but keeps this click listener; the arrow visibility set here is
    // overridden by every bindWithListener call.
    init {
        binding.referLayout.visibility = View.GONE
        binding.arrowImageView.visibility = View.VISIBLE
        binding.referTextView.setText(R.string.change)
        binding.bottomDivider.visibility = View.GONE
        binding.referLayout.setOnClickListener(this)
    }

    private var listener: PositionListener? = null
    private var lender: LenderSummary? = null
    private var position = 0

    private fun notifyClick() {
        listener?.onPositionUpdated(position, lender)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.referLayout) {
            notifyClick()
        }
    }

    override fun bind(item: Borrower?, position: Int) {
        bindWithListener(item!!, position, null, false)
    }

    @SuppressLint("SetTextI18n")
    fun bindWithListener(lenderPosition: Borrower, position: Int, listener: PositionListener?, shouldDelete: Boolean) {
        val lender = lenderPosition.details
        binding.fullNameTextView.text = lender!!.getFullName()
        binding.descriptionTextView.text = lender.email
        AvatarImageLoader.loadUserAvatar(lender, binding.avatarImageView)
        binding.nmlsTextView.text = lenderPosition.borrowerName
        this.lender = lender
        this.listener = listener
        this.position = position
        itemView.setOnClickListener { this.listener?.onPositionRemoved(this.position, this.lender) }
        binding.arrowImageView.visibility = if (shouldDelete) View.VISIBLE else View.GONE
    }

    companion object{

        fun createForLender(parent: ViewGroup, shouldDelete: Boolean): LenderDetailedViewHolder {
            val binding = LenderDetailedItemBinding.inflate(
                    LayoutInflater.from(parent.context)
            )

            // Rows that can be deleted get equal left and right padding from element_small_margin,
            // cut to whole pixels by toInt, and no vertical padding.
            if (shouldDelete){
                val resources = binding.root.resources
                val paddingPixel = resources.getDimension(R.dimen.element_small_margin)
                var padding = paddingPixel.toInt()
                binding.root.setPadding(padding, 0, padding, 0)
            }

            return LenderDetailedViewHolder(binding)
        }
    }

}
