package io.pridevia.pridevia.presentation

import android.os.Looper
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Waits for the app's io-thread calls as a user does: idles the main looper until [done] holds (10 s at most). */
fun waitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        Thread.sleep(50)
    }
}

/** Logs the lender in through the app's session, as LoginActivity does. */
fun logInLender() {
    SessionManager.logIn(StandIn.logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD), RuntimeEnvironment.getApplication())
}
