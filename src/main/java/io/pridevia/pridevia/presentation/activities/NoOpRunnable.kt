/*
 * Does nothing; serves as the logout dialog's "no" action.
 */
package io.pridevia.pridevia.presentation.activities

internal object NoOpRunnable : Runnable {
    override fun run() {
        // no op
    }
}
