package io.pridevia.pridevia.presentation.fragments

import io.reactivex.Flowable
import io.pridevia.pridevia.model.LoanFolder

/**
 * Passes the list unchanged to Flowable.fromIterable. Nothing here filters, sorts or checks it for empty.
 */
object ChatListMapper : io.reactivex.functions.Function<List<LoanFolder>, Flowable<LoanFolder>> {
    override fun apply(t: List<LoanFolder>) = Flowable.fromIterable(t)
}
