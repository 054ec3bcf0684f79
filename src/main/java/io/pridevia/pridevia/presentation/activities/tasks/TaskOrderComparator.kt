/*
 * Sorts tasks by ascending onboardingOrder, by subtracting one order from the other.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import io.pridevia.pridevia.domain.task.Task

internal object TaskOrderComparator : Comparator<Task> {
    override fun compare(task1: Task, task2: Task): Int =
        task1.onboardingOrder - task2.onboardingOrder
}
