/*
 * On each tick, fetches the held workspaces from LoanRepository and keeps only its first list. It
 * copies each fetched status, matched by id, onto the held workspace's profile and emits the held
 * list.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.chat.LoanRepository

internal class AccountStatusUpdater(private val accounts: List<Workspace>) :
    Function<Long, Flowable<List<Workspace>>> {
    override fun apply(tick: Long): Flowable<List<Workspace>> {
        return LoanRepository.getAccountsByIds(accounts)
            .take(1)
            .map { accountWithStatuses: List<Workspace> ->
                for (account in accountWithStatuses) {
                    for (accountToUpdate in accounts) {
                        // Workspaces with no profile are left unchanged; no profile is created
                        // here.
                        if (accountToUpdate.id == account.id && accountToUpdate.profile != null) {
                            accountToUpdate.profile!!.status = account.status
                        }
                    }
                }
                return@map accounts
            }
    }
}
