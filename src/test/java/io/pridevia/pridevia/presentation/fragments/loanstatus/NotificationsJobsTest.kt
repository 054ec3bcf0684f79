package io.pridevia.pridevia.presentation.fragments.loanstatus

import io.pridevia.pridevia.presentation.ScreenDriver
import io.pridevia.pridevia.presentation.waitUntil
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapter.NotificationViewHolder
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.chats.NotificationsUpdateManager
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.task.DocumentStats
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.presentation.activities.MainActivity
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

/** The notifications tab of the borrower: a new task of the lender's shows up, opens its task, and is swiped away. */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
    }

    @After
    fun tearDown() {
        // The background updates and polling are stopped before the server itself, so none of them
        // keeps running past the test.
        NotificationsUpdateManager.stopUpdates()
        ChatCache.stopPolling()
        server.stop()
    }

    @Test
    fun notificationIsSeenOpenedAndSwipedAway() {
        // The token is dropped: this login only serves the createTask call below, made as the
        // lender for the borrower.
        StandIn.logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD)
        val task = DocumentTask()
        task.title = "Bank statements"
        task.milestoneId = "m2"
        // One file needed makes it a document task that waits on the borrower's upload.
        task.setDocument(DocumentStats().apply { setFilesNeeded(1) })
        val borrower = User()
        borrower.userId = "u2"
        // blockingFirst waits for the server to hold the task before the borrower logs in, so the
        // notification exists when the tab first loads.
        BaseApiV2Manager.createTask(task, "lf1", borrower, false).blockingFirst()
        val app = RuntimeEnvironment.getApplication()
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), app)
        AppPreferences.getInstance().setOnboardingFinished(true)

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val bottomBar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
        bottomBar.selectedItemId = R.id.tab_notifications
        // The notifications list fills asynchronously; exactly one item is expected, the task just
        // created.
        waitUntil { main.findViewById<RecyclerView>(R.id.rvNotifications)?.adapter?.itemCount == 1 }
        val list = main.findViewById<RecyclerView>(R.id.rvNotifications)
        assertEquals(1, bottomBar.getBadge(R.id.tab_notifications)!!.number)
        // Rows get view holders only once the list is measured and laid out, so without this the
        // lookup of position 0 gives null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0) as NotificationViewHolder
        assertEquals("New task: Bank statements", row.itemView.findViewById<TextView>(R.id.notificationItemDescrTextView).text.toString())

        row.itemView.performClick()
        // The click may start the activity after a delay, so the shadow is polled before the
        // started intent is read.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.endsWith("TasksAccountsActivity"))

        row.toggleItemState()  // what a swipe does
        // Laid out again, and the holder looked up afresh, so the swiped state of the row is on
        // screen before its OK view is tapped.
        list.layout(0, 0, 1080, 1920)
        val swiped = (list.findViewHolderForAdapterPosition(0) as NotificationViewHolder).itemView as ViewGroup
        ScreenDriver.tapOn(swiped, swiped.findViewById(R.id.notificationItemOkTextView))
        // Both conditions are needed: OK must remove the notification on the server and the
        // adapter must drop its row.
        waitUntil { BaseApiV2Manager.getInternalNotifications().blockingFirst().isEmpty() && list.adapter!!.itemCount == 0 }
    }
}
