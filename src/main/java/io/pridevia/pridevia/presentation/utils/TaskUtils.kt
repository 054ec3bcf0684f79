package io.pridevia.pridevia.presentation.utils

import android.content.Context
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.task.Task

/**
 * What happens when a task screen opens a task: the "Task Opened" analytics event.
 */
object TaskUtils {

    fun onTaskOpened(context: Context?, user: User, task: Task) {
        AnalyticsTracker.trackTaskOpened(context, user, task)
    }
}
