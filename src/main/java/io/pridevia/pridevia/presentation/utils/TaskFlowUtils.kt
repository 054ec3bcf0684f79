package io.pridevia.pridevia.presentation.utils

import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

/**
 * The task screens' flow through a loan's tasks, as TaskUIHelper's task chain runs it.
 */
object TaskFlowUtils {

    /**
     * The index of the next incomplete task after currentIndex, or -1 when none is left.
     */
    fun getNextTaskIndex(tasks: List<Task>, currentIndex: Int): Int =
        TaskUIHelper.findNextIncompleteIndex(tasks, currentIndex)

    /**
     * Goes on with the chain after the task with currentTaskId.
     */
    fun openNextTask(activity: BaseActivity, loan: Loan?, tasks: List<Task>, currentTaskId: String?) {
        TaskUIHelper.startTaskChainForLoan(activity, loan, tasks, currentTaskId)
    }
}
