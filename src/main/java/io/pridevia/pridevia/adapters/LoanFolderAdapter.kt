/*
 * Shows loan folders in a RecyclerView. updateLoanFolders replaces both the exposed loanFolders
 * list and the remembered sort order, then refreshes everything. onBindViewHolder hands each
 * folder, its position and that sort order to the row holder. The view type comes from the user
 * mode in AppConfig, and the click listener is passed to each holder when it is created.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.adapter.LoanFolderViewHolder
import io.pridevia.pridevia.borrowers.adapter.LoanFolderLenderViewHolder
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.model.Loan

class LoanFolderAdapter (
    private val listener: LoanFolderClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * Each order carries an int code in value.
     */
    enum class SortOrder(val value: Int) {
        BY_LAST_ACTIVITY(0),
        BY_FIRST_NAME(1),
        BY_LAST_NAME(2),
        BY_PRICE(3);

        companion object {

        }
    }

    private enum class ViewType(val value: Int) {
        LOAN_FOLDER_LENDER(0),
        LOAN_FOLDER_REA(1);
    }

    interface LoanFolderClickListener {

        fun onSortSelected(sortOrder: Int)

        fun onLoanFolderClick(loanFolder: Loan?)

        fun onLoanFolderPositionClick(loanFolder: Loan?, position: Int)

        fun onContactsSelected(contacts: List<User>?, loanFolder: Loan?, position: Int)

        fun onLoanFolderEdit(loanFolder: Loan?, position: Int)

        fun onLoanFolderDelete(loanFolder: Loan?, position: Int)
    }

    val loanFolders: MutableList<Loan> = mutableListOf()
    /**
     * This is null until updateLoanFolders is first called, and it is passed to holders exactly as
     * stored.
     */
    private var sortOrder: SortOrder? = null

    override fun getItemCount(): Int {
        return loanFolders.count()
    }

    override fun getItemViewType(position: Int): Int {
        // The result depends only on the global user mode, never on position, so every row gets
        // the same type.
        return if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) {
            ViewType.LOAN_FOLDER_LENDER.value
        } else {
            ViewType.LOAN_FOLDER_REA.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LoanFolderLenderViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound.
        when(holder) {
            is LoanFolderLenderViewHolder -> holder.bind(
                loanFolders[position],
                position,
                sortOrder
            )
            is LoanFolderViewHolder -> holder.bind(
                loanFolders[position],
                position,
                sortOrder
            )
        }
    }

    fun updateLoanFolders(loanFolders: List<Loan>?, sortOrder: SortOrder?) {
        // Clearing and refilling keeps the same MutableList instance, so any outside reference to
        // loanFolders sees the new contents.
        this.loanFolders.clear()
        this.loanFolders.addAll(loanFolders as Collection<Loan>)
        this.sortOrder = sortOrder
        notifyDataSetChanged()
    }
}
