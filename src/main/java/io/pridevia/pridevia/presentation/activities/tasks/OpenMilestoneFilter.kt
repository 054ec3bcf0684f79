/*
 * Accepts every milestone whose status is anything other than CLOSED, so only those are offered
 * when adding a task.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import io.reactivex.functions.Predicate
import io.pridevia.pridevia.domain.task.TaskSection

object OpenMilestoneFilter: Predicate<TaskSection>{
    override fun test(milestone: TaskSection): Boolean {
        return milestone.getStatus() != TaskSection.TaskSectionStatus.CLOSED
    }
}
