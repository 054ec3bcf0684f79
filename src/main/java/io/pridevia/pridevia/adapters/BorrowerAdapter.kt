/*
 * Shows the lenders of one loan summary as a single-type list, one row per lender, with each row
 * built by LenderViewHolder. The list is filled once in the constructor, and a tap on a row goes
 * to the optional listener with that lender and its row position.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.user.LoanSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.adapter.LenderViewHolder

class BorrowerAdapter(
        borrower: LoanSummary,
        private val listener: OnLenderClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var lenders: MutableList<LenderSummary> = mutableListOf()

    init {
        borrower.findPrimaryLender()?.let {lenders.add(it)}
        // The adapter's list becomes whatever the loan summary holds in lenders; when that is
        // null, the adapter starts empty.
        lenders = if (borrower.lenders != null) borrower.lenders as MutableList<LenderSummary> else mutableListOf()

        notifyDataSetChanged()
    }

    companion object {
        const val VIEW_TYPE_LENDER = 0
    }

    override fun getItemCount(): Int {
        return lenders.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val lenderViewHolder = holder as LenderViewHolder
        val lender = lenders[position]

        lenderViewHolder.bind(lender, position)
        // The click listener is replaced on every bind, so a recycled row reports the lender it
        // shows now.
        lenderViewHolder.itemView.setOnClickListener {
            listener?.onLenderClick(lender, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LenderViewHolder.createForLender(parent)
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_LENDER
    }


    interface OnLenderClickListener {
        fun onLenderClick(user: User?, position: Int)
    }
}
