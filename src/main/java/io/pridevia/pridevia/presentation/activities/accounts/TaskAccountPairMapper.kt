/*
 * Pairs each task that a stream emits with one fixed workspace. The link flow uses it as the map
 * step after fetching files.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import androidx.core.util.Pair
import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.domain.task.Task

internal class TaskAccountPairMapper internal constructor(private val account: Workspace) : Function<Task, Pair<Task, Workspace>> {

    override fun apply(task: Task): Pair<Task, Workspace> {
        return Pair(task, account)
    }
}
