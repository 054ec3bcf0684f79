/*
 * RxJava mapping function that copies each fetched workspace's status, matched by id, onto the
 * workspaces held since construction. It changes those workspaces in place and returns the held
 * list.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.model.Workspace

internal class AccountStatusMerger(private val accounts: List<Workspace>) :
    Function<List<Workspace>, List<Workspace>> {
    override fun apply(accountWithStatuses: List<Workspace>): List<Workspace> {
        for (account in accountWithStatuses) {
            for (accountToUpdate in accounts) {
                if (accountToUpdate.id == account.id) {
                    if (accountToUpdate.profile != null) {
                        accountToUpdate.profile!!.status = account.status
                    } else if (accountToUpdate.connectionId != null) {
                        val profile = Connection()
                        profile.connectionId = accountToUpdate.connectionId
                        profile.status = account.status
                        accountToUpdate.profile = profile
                    }
                }
            }
        }
        return accounts
    }
}
