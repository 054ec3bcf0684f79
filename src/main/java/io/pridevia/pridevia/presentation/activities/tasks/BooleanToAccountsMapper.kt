/*
 * Ignores the incoming Boolean and emits, once, the workspace list given at construction, whatever
 * the Boolean's value.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import org.reactivestreams.Publisher

internal class BooleanToAccountsMapper(private val accounts: List<Workspace>) :
    Function<Boolean, Publisher<out List<Workspace>>> {
    override fun apply(`object`: Boolean): Flowable<List<Workspace>> {
        return Flowable.just(accounts)
    }
}
