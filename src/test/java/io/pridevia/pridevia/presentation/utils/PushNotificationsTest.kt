/*
 * Logs the borrower in and sets a passcode, then drives the Firebase messaging service built by
 * Robolectric with data-only RemoteMessages. The shadow NotificationManager records what the
 * service posts. AppConfig's current chat id is the shared state that decides whether a push for a
 * chat is shown, so it is set before each message.
 */
package io.pridevia.pridevia.presentation.utils

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages: a chat message shows a notification that opens the app, unless that chat is open; a new token is kept. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun chatPushIsShownUnlessThatChatIsOpenAndNewTokenIsKept() {
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), RuntimeEnvironment.getApplication())
        AppPreferences.getInstance().setPasscode("1234")
        // create() runs the service's onCreate, as the system would before delivering messages.
        val service = Robolectric.buildService(PrideViaFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // The open chat matches the push's chatId, so the push below must post no notification.
        AppConfig.setCurrentChatId("lf1")
        service.onMessageReceived(push("New message in Bob Borrower", "lf1"))
        assertEquals(0, notifications.allNotifications.size)

        AppConfig.setCurrentChatId("")
        // The markup is dropped from the shown text: "New <b>message</b> in Bob Borrower" is shown
        // as "New message in Bob Borrower".
        service.onMessageReceived(push("New <b>message</b> in Bob Borrower", "lf1"))
        val shown = notifications.allNotifications.single()
        // "android.text" is the key under which Notification keeps its content text.
        assertEquals("New message in Bob Borrower", shown.extras.getCharSequence("android.text").toString())
        // The shadow of the content PendingIntent gives the Intent it wraps, checked to open
        // MainActivity.
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)

        // logged in with a passcode: the token is kept and sent to the server (POST restapi/user/updatedeviceid)
        service.onNewToken("push-token-2")
        assertEquals("push-token-2", AppPreferences.getInstance().getPushNotificationsDeviceId())
    }

    /**
     * Only the data payload is filled, with the "message" and "chatId" keys the tests vary; no
     * notification payload is set.
     */
    private fun push(message: String, chatId: String): RemoteMessage {
        val data = Bundle()
        data.putString("message", message)
        data.putString("chatId", chatId)
        return RemoteMessage(data)
    }
}
