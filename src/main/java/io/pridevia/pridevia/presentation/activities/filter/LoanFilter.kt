/*
 * Filters a possibly null list of loans by status label, archived flag and owner status, and
 * returns a new list of the loans that pass. The top-level function forwards its arguments
 * unchanged to LoanFilter.filterLoans.
 */
package io.pridevia.pridevia.presentation.activities.filter

import android.content.Context
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User

/**
 * The top-level form that LoanFolderListBuilder imports.
 */
fun filterLoans(context: Context?, loans: List<Loan>?, statuses: Set<String>, hideArchived: Boolean,
                onlyPending: Boolean, onlyRegistered: Boolean): List<Loan> =
    LoanFilter.filterLoans(context, loans, statuses, hideArchived, onlyPending, onlyRegistered)

object LoanFilter {

    @JvmStatic
    fun filterLoans(
        context: Context?,
        loans: List<Loan>?,
        statuses: Set<String>,
        hideArchived: Boolean,
        onlyPending: Boolean,
        onlyRegistered: Boolean
    ): List<Loan> {
        // A null or empty input gives a new empty list, never null.
        val result: MutableList<Loan> = ArrayList()

        if (loans.isNullOrEmpty()) {
            return result
        }

        for (loan in loans) {
            // A loan without an owner passes both owner filters
            val owner = loan.owner
            val ownerInvited = owner == null || owner.status == User.UserStatus.INVITED
            val ownerActive = owner == null || owner.status == User.UserStatus.ACTIVE
            // Context must be non-null whenever the list has loans, because it is asserted here
            // before the status label is computed.
            val statusLabel = loan.getLosStatusLabel(context!!)
            val isArchived = loan.archived

            // All four checks must hold, and each flag that is false switches its check off. For
            // example, with onlyPending true, a loan whose owner is ACTIVE is dropped, while a
            // loan with no owner is kept.
            if (statuses.contains(statusLabel) &&
                ((!hideArchived) || !isArchived) &&
                ((!onlyPending) || ownerInvited) &&
                ((!onlyRegistered) || ownerActive)
            ) {
                result.add(loan)
            }
        }
        return result
    }
}
