/*
 * Orders tasks ascending by onboardingOrder by subtracting the values, so a negative result puts
 * task1 first.
 */
package io.pridevia.pridevia.presentation.utils

import io.pridevia.pridevia.domain.task.Task
import java.util.Comparator

internal object TaskOrderComparator : Comparator<Task> {
    override fun compare(task1: Task, task2: Task): Int {
        return task1.onboardingOrder - task2.onboardingOrder
    }
}
