package io.pridevia.pridevia.presentation.activities.loan_folder

import g.c.b0.e_2

/**
 * Wraps a Kotlin lambda so it can be passed where an e_2 is expected.
 */
internal class FunctionAdapter<T, R>(private val function: (T) -> R) : e_2<T, R> {
    override fun apply(value: T): R {
        return function(value)
    }
}
