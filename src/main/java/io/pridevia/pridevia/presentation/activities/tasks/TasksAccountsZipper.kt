/*
 * Combines an accounts list and a tasks list into one Android Pair, with tasks first and accounts
 * second, the reverse of the argument order.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.util.Pair
import io.reactivex.functions.BiFunction
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.domain.task.Task

internal object TasksAccountsZipper :
    BiFunction<List<Workspace>, List<Task>, Pair<List<Task>, List<Workspace>>> {
    override fun apply(
        accounts: List<Workspace>,
        tasks: List<Task>,
    ): Pair<List<Task>, List<Workspace>> = Pair(tasks, accounts)
}
