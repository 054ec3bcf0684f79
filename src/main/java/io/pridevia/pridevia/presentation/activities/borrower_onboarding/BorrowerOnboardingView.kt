/*
 * Callbacks the onboarding presenter drives: a loading toggle, the loaded folder with its
 * onboarding tasks, a task's survey, and a Context for resource strings.
 */
package io.pridevia.pridevia.presentation.activities.borrower_onboarding

import android.content.Context
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.domain.task.Task

interface BorrowerOnboardingView {

    val context: Context?

    fun showSurvey(surveyJS: Survey, task: Task?, sameUser: Boolean)

    fun showLoanFolders(loan: Loan, oppTemp: List<Task>)

    fun showLoading(show: Boolean)
}
