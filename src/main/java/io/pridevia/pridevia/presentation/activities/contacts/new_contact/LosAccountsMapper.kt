package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import androidx.core.util.Pair
import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.LOSAccount

/**
 * Keeps the account list unchanged and pairs it with the connected flag, so the subscriber gets
 * both in one value.
 */
internal object LosAccountsMapper : Function<List<LOSAccount>, Pair<Boolean, List<LOSAccount>>> {
    override fun apply(accounts: List<LOSAccount>): Pair<Boolean, List<LOSAccount>> {
        val hasConnected = LOSAccount.hasConnectedAccount(accounts)
        return Pair(hasConnected, accounts)
    }
}
