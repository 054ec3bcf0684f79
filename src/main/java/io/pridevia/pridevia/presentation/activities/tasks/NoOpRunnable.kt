/*
 * Runnable whose run does nothing, for places that require a Runnable.
 */
package io.pridevia.pridevia.presentation.activities.tasks

internal object NoOpRunnable : Runnable {
    override fun run() {}
}
