/*
 * Callbacks through which ChecklistPresenter drives its screen: showing tasks, navigating to a
 * task or folder, and setting title, loading state, button text and errors.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.content.Context
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task

interface ChecklistView {
    val context: Context?
    fun showTask(tasks: List<Task>?, taskIndex: Int)
    fun showTaskForLoan(tasks: List<Task>?, taskIndex: Int, folder: Loan?)
    fun showLoanFolder(folder: Loan?)
    fun setTitle(title: String)
    fun setLoading(loading: Boolean)
    fun setNextButtonText(text: String)
    fun showError(throwable: Throwable)
}
