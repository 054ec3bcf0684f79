/*
 * Pairs the Workspace given at construction with each string list it receives, keeping the account
 * alongside results downstream.
 */
package io.pridevia.pridevia.chat

import android.util.Pair
import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace

class AccountFilePairer(private val account: Workspace) : Function<List<String>, Pair<Workspace, List<String>>> {
    override fun apply(strings: List<String>): Pair<Workspace, List<String>> {
        return Pair(this.account, strings)
    }
}
