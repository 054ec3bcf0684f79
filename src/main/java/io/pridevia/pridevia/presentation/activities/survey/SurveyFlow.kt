/*
 * Navigation actions ChecklistPresenter implements on top of ScreenCallbacks: going back, moving
 * to the next task and starting a task.
 */
package io.pridevia.pridevia.presentation.activities.survey

import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface SurveyFlow : ScreenCallbacks {
    fun onBack()
    fun onNext()
    fun startTask(folder: Loan?, taskId: String?, fromTaskChain: Boolean)
}
