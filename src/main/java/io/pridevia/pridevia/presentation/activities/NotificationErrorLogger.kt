/*
 * Logs notification badge stream errors through android.util.Log under MainActivity's tag.
 */
package io.pridevia.pridevia.presentation.activities

import android.util.Log

import io.reactivex.functions.Consumer

internal object NotificationErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e(MainActivity.TAG, "subscribeToNotificationUpdates :  " + throwable.message)
    }
}
