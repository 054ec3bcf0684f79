/*
 * Handles a fetched survey: it hides the activity's progress, labels the survey with the smart
 * form task's loan folder id and opens SurveyActivity on the task chain, starting at that task's
 * position.
 */
package io.pridevia.pridevia.presentation.utils

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity

internal class SurveyAcceptCallback(
    private val activity: BaseActivity,
    private val smartFormTask: SmartFormTask,
    private val taskChain: List<Task>,
    private val isCurrentUser: Boolean,
    private val loanFolder: Loan
) : Consumer<Survey?> {
    override fun accept(survey: Survey?) {
        activity.hideProgress()

        // A null survey skips only the labelling and is still passed to launchChain.
        if (survey != null) survey.label = smartFormTask.loanFolderId
        XLog.tag(TaskUIHelper.tag).d("SurveyActivity.startActivityInApproveMode chain_.size() " + taskChain.size)
        XLog.tag(TaskUIHelper.tag)
            .d("SurveyActivity.startActivityInApproveMode index " + taskChain.indexOf(smartFormTask))

        // indexOf relies on equals and gives -1 if the task is not in taskChain; that value is
        // passed on unchanged.
        SurveyActivity
            .launchChain(
                activity,
                survey,
                isCurrentUser,
                taskChain,
                taskChain.indexOf(smartFormTask),
                loanFolder
            )
    }
}
