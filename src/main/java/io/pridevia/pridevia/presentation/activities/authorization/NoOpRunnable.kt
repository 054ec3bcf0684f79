/*
 * A Runnable that does nothing, used where a callback is required but no action is wanted.
 */
package io.pridevia.pridevia.presentation.activities.authorization

internal object NoOpRunnable : Runnable {
    override fun run() {
        // do nothing 
    }
}
