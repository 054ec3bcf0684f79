/*
 * Error handler that accepts any throwable and does nothing with it.
 */
package io.pridevia.pridevia.presentation.fragments.tasks

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {}
}
