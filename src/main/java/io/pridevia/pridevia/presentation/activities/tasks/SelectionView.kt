/*
 * Declares the callbacks a user selection screen exposes to its presenter: enabling submit,
 * rendering the candidate users, returning the chosen users, closing, or showing a loan folder.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User

interface SelectionView {
    fun close()
    fun setSubmitEnabled(enabled: Boolean)
    fun showSelectedUsers(selectedUsers: List<User?>?, author: String, singleSelection: Boolean)
    fun returnSelection(selection: List<User?>?)
    fun showLoanFolder(loanFolder: Loan?, task: Task?, selectedUsers: List<User?>?)
}
