/*
 * Callback with two parameterless outcomes, onComplete and onError.
 */
package io.pridevia.pridevia.presentation.utils

interface ResultCallback {
    fun onComplete()
    fun onError()
}
