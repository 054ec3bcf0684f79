package io.pridevia.pridevia.presentation.activities.tasks

import e.b.a.e_2
import io.reactivex.functions.Consumer

/**
 * Logs failures from updating task files, including the stack trace.
 */
internal object TaskFilesErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        e_2.b(TasksAccountsActivity.TAG)
            .b("updateTaskFiles [ERROR] ", t)
    }
}
