/*
 * Callbacks a dashboard presenter drives: progress, error text, showing a survey, quote export or
 * loan folder, and hiding the folder switcher.
 */
package io.pridevia.pridevia.presentation.fragments.borrower

import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.domain.task.Task

interface DashboardView {
    fun showError(message: String?)
    fun showProgress(show: Boolean)
    fun showSurvey(survey: Survey?, task: Task?, ismyTask: Boolean)
    fun showExternalQuote(externalQuote: String?)
    fun showLoanFolder(loanFolder: Loan?)
    fun hideFolderSwitcher()
}
