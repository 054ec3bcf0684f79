package io.pridevia.pridevia.presentation.activities.tasks

import io.reactivex.functions.Predicate
import io.pridevia.pridevia.domain.task.TaskSection

object OpenMilestoneFilter : Predicate<TaskSection?> {
    /**
     * Keeps every other status, including null. A null section throws.
     */
    override fun test(t: TaskSection?) = t!!.status !== TaskSection.TaskSectionStatus.CLOSED
}
