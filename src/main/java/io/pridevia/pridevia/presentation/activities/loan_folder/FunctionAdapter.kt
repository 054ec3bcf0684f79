package io.pridevia.pridevia.presentation.activities.loan_folder

import io.reactivex.functions.Function

/**
 * Wraps a Kotlin lambda so it can be passed where a Function is expected.
 */
internal class FunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(value: T & Any): R {
        return function(value)
    }
}
