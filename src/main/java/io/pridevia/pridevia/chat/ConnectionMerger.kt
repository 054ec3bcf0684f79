package io.pridevia.pridevia.chat

import io.reactivex.functions.BiFunction
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.model.Workspace

// Attaches each account's connection and file count; an account without a loaded connection gets one built from its connection id.
class ConnectionMerger private constructor() : BiFunction<Map<String, Connection>, List<Workspace>, List<Workspace>> {
    override fun apply(connections: Map<String, Connection>, accounts: List<Workspace>): List<Workspace> {
        // Mutates the given accounts in place and returns the same list.
        for (account in accounts) {
            account.profile = connections[account.connectionId] // yes, this can be null
            // Null files count as zero.
            account.linkedFiles = if (account.files != null) account.files!!.size else 0
            if (account.profile != null) {
                val connection = account.profile
                // Accounts with the same connection id share one Connection object, so its status
                // ends as the last such account's.
                connection!!.status = account.status
            } else if (account.connectionId != null) {
                val connection = Connection()
                connection.connectionId = account.connectionId
                connection.status = account.status
                account.profile = connection
            }
        }
        return accounts
    }

    companion object {
        val INSTANCE = ConnectionMerger()
    }
}
