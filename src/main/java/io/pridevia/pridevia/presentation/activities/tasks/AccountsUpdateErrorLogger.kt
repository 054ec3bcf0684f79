package io.pridevia.pridevia.presentation.activities.tasks

import e.b.a.e_2
import io.reactivex.functions.Consumer

/**
 * Logs only the error message, with no stack trace.
 */
internal object AccountsUpdateErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        e_2.b(TasksAccountsActivity.TAG)
            .b("Accounts update onError: ${t.message}")
    }
}
