/*
 * RxJava error consumer that logs only the throwable's message, not its stack trace, under the
 * TasksAccountsActivity log tag.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer

internal object AccountsUpdateErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        XLog.tag(TasksAccountsActivity.TAG)
            .e("Accounts update onError: ${t.message}")
    }
}
