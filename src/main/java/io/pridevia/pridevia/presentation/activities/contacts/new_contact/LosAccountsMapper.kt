/*
 * Pairs the integration list, unchanged, with a flag that says whether any integration in it is
 * connected, for use as an Rx map step.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import androidx.core.util.Pair
import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Integration

internal object LosAccountsMapper : Function<List<Integration>, Pair<Boolean, List<Integration>>> {
    override fun apply(accounts: List<Integration>): Pair<Boolean, List<Integration>> {
        val hasConnected = Integration.hasConnectedIntegration(accounts)
        return Pair(hasConnected, accounts)
    }
}
