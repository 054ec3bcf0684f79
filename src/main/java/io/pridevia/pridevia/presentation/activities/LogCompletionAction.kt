package io.pridevia.pridevia.presentation.activities

import e.b.a.e_2
import io.reactivex.functions.Action

/**
 * Completion callback for the loan folder request. It only logs.
 */
internal object LogCompletionAction : Action {
    override fun run() {
        e_2.b(MainActivity.TAG).a("onCompleted")
    }
}
