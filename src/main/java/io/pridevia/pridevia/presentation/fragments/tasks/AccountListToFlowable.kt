/*
 * Turns a list of workspaces into a stream that emits each workspace in list order, for use with
 * flatMap.
 */
package io.pridevia.pridevia.presentation.fragments.tasks

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace

internal object AccountListToFlowable : Function<List<Workspace>?, Flowable<Workspace>> {
    override fun apply(accounts: List<Workspace>): Flowable<Workspace> {
        return Flowable.fromIterable(accounts)
    }
}
