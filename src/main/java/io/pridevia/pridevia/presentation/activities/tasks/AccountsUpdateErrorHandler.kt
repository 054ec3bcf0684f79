/*
 * RxJava error consumer that logs a failed accounts update, with its stack trace, under the
 * TasksAccountsActivity log tag.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer

internal object AccountsUpdateErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        XLog.tag(TasksAccountsActivity.TAG)
            .e("Error updating accounts", throwable)
    }
}
