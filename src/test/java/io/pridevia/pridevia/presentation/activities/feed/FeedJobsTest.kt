/*
 * Checks that the activity feed lists a borrower's upload. setUp starts a server, and the test
 * logs in as the borrower and marks onboarding finished before MainActivity is built. It uploads a
 * file to task t1 and blocks until the upload completes, then runs the drawer's feed item. It
 * checks that the recorded intent targets FeedActivity and builds that screen. The test then polls
 * the list's visible text until the expected row appears. tearDown stops the notification updates
 * and the chat polling before it stops the server.
 */
package io.pridevia.pridevia.presentation.activities.feed

import io.pridevia.pridevia.presentation.waitUntil
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.chats.NotificationsUpdateManager
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.stubs.server.StandInServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The activity feed from the drawer: the borrower's upload to a task is listed, saying who did what to which task. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
    }

    @After
    fun tearDown() {
        // Stopped before server.stop(), so that these updates do not carry on past the test.
        NotificationsUpdateManager.stopUpdates()
        ChatCache.stopPolling()
        server.stop()
    }

    @Test
    fun drawerOpensFeedWithTheLatestActivity() {
        val app = RuntimeEnvironment.getApplication()
        // This file logs in inside the test rather than in setUp, and it uses the borrower
        // account, not the lender.
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), app)
        AppPreferences.getInstance().setOnboardingFinished(true)
        val file = File.createTempFile("paystub", ".pdf")
        file.writeText("%PDF-1.4 pay stub")
        // blockingFirst waits for the upload to finish, so the entry exists on the server before
        // the feed screen loads. The arguments u2, the empty string and t1 are passed as they
        // stand.
        LoanRepository.uploadLoanDocument("u2", file, "March pay stub", "", "t1").blockingFirst()

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // performIdentifierAction runs the menu item's action as a tap would; the startActivity it
        // causes is only recorded.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_activity_feed, 0)
        val feedIntent = shadowOf(main).nextStartedActivity
        assertEquals(FeedActivity::class.java.name, feedIntent.component!!.className)

        val feed = Robolectric.buildActivity(FeedActivity::class.java, feedIntent).setup().get()
        val list = feed.findViewById<RecyclerView>(R.id.feedRecyclerView)
        // The text must match exactly, so both the file count and the task title are part of the
        // check.
        waitUntil { rowTexts(list).any { it == "Bob Borrower added 1 file(s) to Pay stubs (last 30 days)" } }
    }

    /**
     * Robolectric does not lay views out, so measure and layout are forced on each call to bind
     * rows. Only bound children are read, so a row placed below the 5000-pixel height would never
     * be found.
     */
    private fun rowTexts(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    /**
     * Walks a row depth-first and collects the text of every TextView inside it. Views that are
     * neither a TextView nor a ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
