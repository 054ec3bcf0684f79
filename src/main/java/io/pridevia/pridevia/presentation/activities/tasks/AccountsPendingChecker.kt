/*
 * Emits one Boolean: true when any workspace has its owner flag set and a positive file count or
 * linked-file count; an empty list gives false.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace

internal object AccountsPendingChecker : Function<List<Workspace>, Flowable<Boolean>> {
    override fun apply(accounts: List<Workspace>): Flowable<Boolean> =
        Flowable.just(accounts.any { account -> account.owner && (account.fileCount > 0 || account.linkedFiles > 0) });

}
