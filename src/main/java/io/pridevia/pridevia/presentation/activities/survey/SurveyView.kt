/*
 * Declares what a survey screen must offer to whatever drives it. It covers showing prompts and
 * questions with a title, a background and an optional reversed layout, and adding, updating,
 * checking and clearing answers. It also covers loading and enabled states, errors and messages,
 * and leaving the survey for an intent, a URL, a loan folder or that folder's task list.
 * Implementations also supply their Context.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.content.Context
import android.content.Intent
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.Element
import io.pridevia.pridevia.data.models.survey.FormGroup
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.presentation.views.elements.SurveyCallbacks
import org.joda.time.DateTime

interface SurveyView {
    fun showError(message: String)
    fun showMessage(message: String)
    fun launchIntent(intent: Intent)
    fun showSurveyPrompt(title: String, position: Int, background: String, isLayoutReverseNeeded: Boolean)
    fun showQuestion(title: String, question: Element, id: Int, background: String?, isLayoutReverseNeeded: Boolean)
    fun finishSurvey()
    fun getContext(): Context
    fun clearAnswers()
    fun setLoading(isLoadingNow: Boolean)
    fun setAnswerChecked(tag: String?, isChecked: Boolean)
    fun addAnswer(group: FormGroup?, element: SurveyCallbacks?, sectionPosition: Int, elementPosition: DateTime?, date: String)
    fun updateAnswer(group: FormGroup?, element: SurveyCallbacks?, sectionPosition: Int, elementPosition: DateTime?, date: String)
    fun showLoanFolder(loan: Loan)
    fun setEnabled(enabled: Boolean)
    fun showTasks(tasks: List<Task?>?, currentTaskId: String, loanFolder: Loan)
    fun openUrl(url: String)
    fun hideProgress()
}
