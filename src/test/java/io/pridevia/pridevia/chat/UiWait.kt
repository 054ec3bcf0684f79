package io.pridevia.pridevia.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until a condition holds (Rx calls run on io threads), as LaunchTest does. */
object UiWait {

    fun until(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMillis
        shadowOf(Looper.getMainLooper()).idle()
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return condition()
    }

    /** The next activity the screen starts, waiting for it. */
    fun nextStarted(activity: Activity): Intent {
        val shadow = shadowOf(activity)
        until { shadow.peekNextStartedActivity() != null }
        return shadow.nextStartedActivity ?: throw AssertionError("no activity started by " + activity.javaClass.simpleName)
    }

    /** The started activities until one of the class, waiting for it. */
    fun nextStarted(activity: Activity, expected: Class<*>): Intent {
        val shadow = shadowOf(activity)
        var found: Intent? = null
        until {
            var next = shadow.nextStartedActivity
            while (next != null && found == null) {
                if (next.component?.className == expected.name) found = next
                next = shadow.nextStartedActivity
            }
            found != null
        }
        return found ?: throw AssertionError(expected.simpleName + " not started by " + activity.javaClass.simpleName)
    }
}
