/*
 * One long flow. The lender posts a new message through ChatManager. Then the borrower session is
 * saved and the chat list opens with a shared text, the way the calculator's share starts it. The
 * text lands in the chat's input, is sent, and is then deleted. Progress is polled with this
 * file's own waitUntil. messages and chatOf read chat state back from ChatManager, and sentRow
 * finds the row that shows the shared text. tearDown stops chat polling before stopping the
 * server.
 */
package io.pridevia.pridevia.presentation.activities.chat

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.ChatManager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Chat (seed: chat lf1 of loan folder lf1 with msg1 from the lender u1 and msg2 from the borrower u2). */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
    }

    @After
    fun tearDown() {
        ChatCache.stopPolling()
        server.stop()
    }

    /**
     * The lender's new message makes the chat unread (the chat tab badge counts it); a calculator result shared into
     * a chat: the chat list opens that chat with the text, which marks it read, sends it and deletes it.
     */
    @Test
    fun sharedTextIsPickedIntoChatSentAndDeleted() {
        // Only StandIn.logIn is called here, with no SessionManager session, so the borrower
        // session saved below is the one the screens use.
        StandIn.logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD)
        // news is the lender's new message; its id must come last in the final message list.
        val news = ChatManager.createChat("lf1", "Any news?").blockingFirst()
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), RuntimeEnvironment.getApplication())
        // the calculator screen's share starts the chat list with the link
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChatListActivity.start(caller, "https://example/calculator?t=hp")
        val listIntent = shadowOf(caller).nextStartedActivity
        val list = Robolectric.buildActivity(ChatListActivity::class.java, listIntent).setup().get()
        val chats = list.findViewById<RecyclerView>(R.id.chatListRecyclerView)
        waitUntil { chats.adapter != null && chats.adapter!!.itemCount > 0 }
        // Exactly one active chat, the seeded lf1, is counted.
        assertEquals(1, ChatCache.countActiveChats())
        chats.measure(0, 0); chats.layout(0, 0, 1080, 1920)
        // The only row is chat lf1; clicking it starts ChatActivity with the shared text.
        chats.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val chatIntent = shadowOf(list).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chatIntent.component!!.className)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, chatIntent).setup().get()
        val input = chat.findViewById<EditText>(R.id.newMessageEditText)
        // The shared text is only placed in the input; nothing is sent until the send button is
        // tapped.
        assertEquals("https://example/calculator?t=hp", input.text.toString())
        // opening the chat marks the last message read
        waitUntil { chatOf().unreadCount == 0 }

        chat.findViewById<View>(R.id.sendButton).performClick()
        waitUntil { messages().any { it.messageText == "https://example/calculator?t=hp" } }

        val messageList = chat.findViewById<RecyclerView>(R.id.chatRecyclerView)
        // sent once the row's progress goes away
        waitUntil { sentRow(messageList)?.findViewById<View>(R.id.messageProgressBar)?.visibility == View.GONE }
        // A long press asks to delete the message in a dialog, and its positive button confirms.
        sentRow(messageList)!!.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { messages().none { it.messageText == "https://example/calculator?t=hp" } }
        // After the delete, the list is back to the two seeded messages followed by the lender's
        // new one, in that order.
        assertEquals(listOf("msg1", "msg2", news.messageId), messages().map { it.messageId })
    }

    private fun sentRow(list: RecyclerView): View? {
        // Laid out 5000 px tall so every message row gets a view holder. Positions without one
        // give null and are skipped by mapNotNull.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .firstOrNull { texts(it).contains("https://example/calculator?t=hp") }
    }

    /**
     * Collects the text of every TextView under the row, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun messages() = ChatManager.getChatMessages("lf1").blockingFirst()

    /**
     * single() fails unless the borrower sees exactly one chat, and second holds the chat list.
     */
    private fun chatOf() = ChatManager.getChats(null).blockingFirst().second.single()

    /**
     * Polls for up to 15 seconds, sleeping 50 ms and idling the main looper between checks, so
     * posted UI work runs.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A final check after the loop fails the test with "timed out" if the condition still does
        // not hold.
        assertTrue("timed out", condition())
    }
}
