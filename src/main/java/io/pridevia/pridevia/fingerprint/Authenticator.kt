/*
 * Contract for a callback-reporting authentication check with an enabled flag.
 */
package io.pridevia.pridevia.fingerprint

import android.content.Context

interface Authenticator {
    fun authenticate(context: Context, successCallback: Runnable, errorCallback: Runnable)
    var isEnabled : Boolean
}
