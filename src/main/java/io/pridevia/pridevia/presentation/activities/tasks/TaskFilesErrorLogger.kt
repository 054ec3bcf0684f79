/*
 * RxJava error consumer that logs a failed task files update, with its stack trace, under
 * TasksAccountsActivity's tag.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer

internal object TaskFilesErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        XLog.tag(TasksAccountsActivity.TAG)
            .e("updateTaskFiles [ERROR] ", t)
    }
}
