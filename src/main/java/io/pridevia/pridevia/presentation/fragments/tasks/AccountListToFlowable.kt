package io.pridevia.pridevia.presentation.fragments.tasks

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.Account

/**
 * Emits each account in turn. The list must not be null, since fromIterable rejects null.
 */
internal object AccountListToFlowable : Function<List<Account>?, Flowable<Account>> {
    override fun apply(accounts: List<Account>?): Flowable<Account> {
        return Flowable.fromIterable(accounts)
    }
}
