package io.pridevia.pridevia.presentation.activities.tasks

import e.b.a.e_2
import io.reactivex.functions.Consumer

/**
 * Logs account-update failures with the stack trace under the activity's tag.
 */
internal object AccountsUpdateErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        e_2.b(TasksAccountsActivity.TAG)
            .b("Error updating accounts", throwable)
    }
}
