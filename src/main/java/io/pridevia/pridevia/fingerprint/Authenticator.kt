package io.pridevia.pridevia.fingerprint

import android.content.Context

interface Authenticator {
    fun authenticate(context: Context,errorCallback: Runnable, successCallback: Runnable)
    var isEnabled : Boolean
}
