/*
 * Gathers a user's onboarding tasks from a loan's milestones and moves through them.
 * getTasksForUser filters the tasks and sorts them by onboarding order, and startTaskChainForLoan
 * opens the checklist at the incomplete task that getNextTaskId finds. openTask routes by task
 * type. A smart form shows a progress dialog, fetches its survey from BaseApiV2Manager and
 * continues in SurveyAcceptCallback, ErrorCallback or CompletionCallback, all of which hide the
 * dialog and log under this object's tag. A document task opens TasksAccountsActivity directly.
 */
package io.pridevia.pridevia.presentation.utils

import android.annotation.SuppressLint
import android.content.Context
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.Task.TaskType
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.survey.ApplicationChecklistActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import java.util.ArrayList
import java.util.Collections

object TaskUIHelper {
    private val TAG: String = TaskUIHelper::class.java.simpleName

    /**
     * Exposes the private TAG, the simple name "TaskUIHelper", so the separate callback classes
     * log under the same tag.
     */
    val tag: String
        get() = TAG

    @JvmStatic
    fun getTasksForUser(userId: String, loanFolder: Loan): List<Task> {
        val tasks = ArrayList<Task>()
        val milestones = loanFolder.milestones
        if (milestones != null) {
            for (milestone in milestones) {
                for (task in milestone.getTasks()!!) {
                    if (userId == task.responsibleUser?.userId && task.isOnboardingTask) {
                        tasks.add((task))
                    }
                }
            }
        }

        // Collections.sort is stable, so tasks with equal onboardingOrder keep their milestone
        // order.
        Collections.sort(tasks, TaskOrderComparator)

        return tasks
    }

    @JvmStatic
    fun countIncompleteTasks(tasks: List<Task>): Int {
        var countIncompleteTasks = 0
        for (task in tasks) {
            countIncompleteTasks += if (task.isCompleted) 0 else 1
        }
        return countIncompleteTasks
    }

    /**
     * Does nothing for an empty chain; the cast needs a non-null activity_, and isLastTask is true
     * only when currentTaskId_ equals the last task's id.
     */
    @JvmStatic
    fun startTaskChainForLoan(
        activity_: BaseActivity?,
        loanFolder_: Loan?,
        chain_: List<Task>,
        currentTaskId_: String?
    ) {
        XLog.tag(TAG).d("startTaskChainForLoan .size() " + chain_.size)
        if (chain_.isNotEmpty()) {
            val lastTask = chain_[chain_.size - 1]
            val isLastTask =
                (currentTaskId_ != null) && (lastTask != null) && (currentTaskId_ == lastTask.taskId)

            ApplicationChecklistActivity.start(
                activity_ as Context,
                loanFolder_,
                getNextTaskId(chain_, currentTaskId_),
                isLastTask
            )
        }
    }

    // Id of the first incomplete task after currentTaskId_ (or from the start when it is null), "" if none.
    fun getNextTaskId(chain_: List<Task>, currentTaskId_: String?): String {
        // Trace with ids A done, B open, C open: current A sets takeNext at A and returns B,
        // current B returns C, null returns B, and an id not in the chain returns "". The matching
        // task itself is never returned, only tasks after it.
        var takeNext = currentTaskId_ == null
        for (task in chain_) {
            if (!takeNext) {
                takeNext = (currentTaskId_ == task.taskId)
            } else if (!task.isCompleted) {
                return task.taskId!!
            }
        }

        return ""
    }

    /**
     * An index outside the chain returns without action, and types other than SMART_FORM and
     * DOCUMENT are ignored; a SMART_FORM task must be a SmartFormTask for the cast.
     */
    fun openTask(activity_: BaseActivity, chain_: List<Task>, index_: Int, loanFolder_: Loan) {
        if ((index_ < 0) || (index_ >= chain_.size)) {
            return
        }

        val task = chain_[index_]
        when (task.taskType) {
            TaskType.SMART_FORM -> loadSurveyForTask(
                activity_,
                task as SmartFormTask,
                chain_,
                loanFolder_
            )
            TaskType.DOCUMENT -> TasksAccountsActivity.open(
                activity_,
                task,
                ArrayList(chain_),
                task.responsibleUser?.userId,
                loanFolder_,
                true
            )
            else -> {}
        }
    }

    @SuppressLint("CheckResult")
    private fun loadSurveyForTask(
        activity_: BaseActivity,
        smartForm_: SmartFormTask?,
        chain_: List<Task>,
        loanFolder_: Loan
    ) {
        if (smartForm_?.survey != null) {
            // The ids are compared case-sensitively, and the !! requires a signed-in user.
            val isCurrentUser = smartForm_.responsibleUser?.userId.equals(
                AuthorizedUserManager.getAuthorizedUser()!!.userId, false
            )
            val survey = smartForm_.survey
            if (survey != null) {
                // Whichever callback runs hides this progress again; observeOn delivers those
                // callbacks on the main thread so they can touch the UI.
                activity_.showProgress(
                    activity_.getString(R.string.please_wait),
                    activity_.getString(R.string.loading)
                )

                BaseApiV2Manager.getSurvey(survey.surveyId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SurveyAcceptCallback(
                            activity_,
                            smartForm_,
                            chain_,
                            isCurrentUser,
                            loanFolder_
                        ), ErrorCallback(activity_), CompletionCallback(
                            activity_
                        )
                    )
            }
        }
    }

    @JvmStatic
    fun findNextIncompleteIndex(list_: List<Task>?, currentTaskIndex_: Int): Int {
        XLog.tag(TAG).d("findNextTaskIndex currentTaskIndex $currentTaskIndex_")
        if ((list_ != null) && (currentTaskIndex_ >= 0) && (currentTaskIndex_ < (list_.size - 1))) {
            for (i in currentTaskIndex_ + 1 until list_.size) {
                if (!list_[i].isCompleted) {
                    XLog.tag(TAG).d("findNextTaskIndex return $i")
                    return i
                }
            }
        }

        XLog.tag(TAG).d("findNextTaskIndex return -1")
        return -1
    }
}
