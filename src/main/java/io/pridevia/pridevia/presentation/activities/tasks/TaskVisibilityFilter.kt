/*
 * Keeps every task in lender mode; in any other user mode, drops draft tasks and keeps the rest.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import io.reactivex.functions.Predicate
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.domain.task.Task

internal object TaskVisibilityFilter : Predicate<Task> {
    override fun test(task: Task): Boolean =
        AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER || task.taskState != Task.TaskState.DRAFT
}
