package io.pridevia.pridevia.presentation.activities.tasks

import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.user.User2

/**
 * When closeOnSelect is set, returnSelection is followed directly by close.
 */
interface SelectionView {
    fun close()
    fun setSubmitEnabled(enabled: Boolean)
    fun showSelectedUsers(selectedUsers: List<User2?>?, author: String, singleSelection: Boolean)
    fun returnSelection(selection: List<User2?>?)
    fun showLoanFolder(loanFolder: Loan?, task: Task?, selectedUsers: List<User2?>?)
}
