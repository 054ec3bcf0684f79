/*
 * Renders a single Loan as a caller-chosen number of card rows that expand or collapse together.
 * The adapter holds the loan, the row count and an expanded flag; setExpanded changes the flag and
 * rebinds every row. Each bind works out the active milestone name. When expanded, row 0 gets loan
 * info, row 1 hides its pager and row 2 gets the amounts; when collapsed, the three detail
 * sections are hidden. Tapping openCard reports the opposite of the state the row was bound with,
 * and the listener decides whether to call setExpanded. setToggleListener must be called before
 * binding, because onBindViewHolder asserts the listener is non-null.
 */
package io.pridevia.pridevia.loan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.binding.LoanFolderTaskInfoBinding
import io.pridevia.pridevia.presentation.utils.StringUtils
import android.widget.ImageView
import android.widget.TextView

/**
 * itemCount is used as given; rows at position 3 or higher get no expanded content.
 */
class LoanFolderAdapter(private val loanFolder: Loan, private val itemCount: Int, private var expanded: Boolean) : RecyclerView.Adapter<LoanFolderAdapter.LoanFolderViewHolder>() {

    private var toggleListener: OnLoanToggleListener? = null

    interface OnLoanToggleListener {
        fun onExpandedToggled(expanded: Boolean)
    }

    fun setToggleListener(onClickItemListener: OnLoanToggleListener) {
        this.toggleListener = onClickItemListener
    }

    fun setExpanded(expand: Boolean) {
        this.expanded = expand
        notifyDataSetChanged()
    }

    class LoanFolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Loan, position: Int, expanded: Boolean, onClickListener: OnLoanToggleListener) {

            // Asserts the loan has a non-null milestone list, and it is evaluated for every row,
            // whether or not it is expanded.
            var stageName: String = getActiveMilestoneName(item.milestones!!)

            if (expanded) {

                when(position) {
                    0 -> {
                        itemView.findViewById<TextView>(R.id.loanTitle).text = itemView.context.getString(R.string.loan_info)
                        itemView.findViewById<View>(R.id.clLoanInfo).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.LOSID).text = item.los?.losId
                        itemView.findViewById<TextView>(R.id.loanPurpose).text = item.los?.loanPurpose
                        itemView.findViewById<TextView>(R.id.loanStatus).text = stageName
                        itemView.findViewById<TextView>(R.id.loanType).text = item.product?.type
                    }
                    1 -> {
                        itemView.findViewById<View>(R.id.pager).visibility = View.GONE
                    }
                    2 -> {
                        itemView.findViewById<ImageView>(R.id.openCard).setColorFilter(itemView.context.resources.getColor(R.color.white))
                        itemView.findViewById<TextView>(R.id.loanTitle).text = itemView.context.getString(R.string.loan_amount)
                        itemView.findViewById<View>(R.id.clLoanAmount).visibility = View.VISIBLE
                        // These lines assert that product and its amount, monthly payment, down
                        // payment and rate are non-null when row 2 is expanded.
                        itemView.findViewById<TextView>(R.id.loanAmount).text = StringUtils.formatDollars(item.product?.amount!!.toLong())
                        itemView.findViewById<TextView>(R.id.loanMonthly).text = StringUtils.formatDollars(item.product?.monthlyPayment!!.toLong())
                        itemView.findViewById<TextView>(R.id.loanDownpayment).text = StringUtils.formatDollars(item.product?.downPayment!!.toLong())
                        itemView.findViewById<TextView>(R.id.loanInterest).text = StringUtils.formatPercent(item.product!!.rate)
                    }
                }
            }
            else {
                itemView.findViewById<View>(R.id.clClosingInfo).visibility = View.GONE
                itemView.findViewById<View>(R.id.clLoanInfo).visibility = View.GONE
                itemView.findViewById<View>(R.id.clLoanAmount).visibility = View.GONE
            }

            itemView.findViewById<ImageView>(R.id.openCard).setOnClickListener {
                // The value is captured at bind time, and setExpanded rebinds every row, so the
                // reported value stays the inverse of the state on screen.
                onClickListener.onExpandedToggled(!expanded)
            }

        }

        // Returns the name of the first milestone that has no tasks or still has unfinished ones
        fun getActiveMilestoneName(milstons: List<TaskSection>): String {
            AuthorizedUserManager.getAuthorizedUser()
            var milestoneName = ""

            // forEach is inline, so the return on the match exits getActiveMilestoneName at once,
            // while return@forEach only skips to the next milestone. With A (all tasks complete),
            // B (one task pending) and C, the result is B's name. A milestone with no tasks
            // matches at once. An empty list, or one where every milestone is complete, gives the
            // empty string.
            milstons.forEach {

                val hasTasks = it.getTasks()!!.isNotEmpty()
                // The name is asserted non-null even for milestones that end up skipped.
                val name = it.getName()!!
                if (hasTasks) {
                    // The inner it shadows the milestone and refers to each Task.
                    if (it.getTasks()!!.all { it.status == Task.TaskStatus.COMPLETE }) {
                        return@forEach
                    }
                }
                milestoneName = name
                return milestoneName
            }
            return milestoneName
        }
    }

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: LoanFolderViewHolder, position: Int) {
        holder.bind(loanFolder, position, expanded, toggleListener!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanFolderViewHolder {
        val binding = LoanFolderTaskInfoBinding.inflate(LayoutInflater.from(parent.context))
        return LoanFolderViewHolder(binding.rootView)
    }

}
