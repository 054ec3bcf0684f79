/*
 * Opens Meet your team for a borrower on lf1, served by a server from BorrowerSeed, the same way
 * the finished onboarding does through MeetYourTeamActivity.start on a bare caller. It checks the
 * greeting and a team list with exactly one row. It then checks that tapping the row starts
 * ContactDetailsActivity carrying user u1, and that the next button starts
 * ApplicationChecklistActivity.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.presentation.fragments.borrower.BorrowerSeed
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

/** Meet your team, as the finished onboarding opens it: the borrower's loan officer, whose contact card opens on a tap. */
@RunWith(RobolectricTestRunner::class)
class MeetYourTeamJobsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = BorrowerSeed.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun teamIsListedAndOpensContact() {
        val app = RuntimeEnvironment.getApplication()
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), app)
        // blockingFirst waits for the folder with its tasks and files, which start passes to the
        // screen.
        val loan = BaseApiV2Manager.getLoanFolderWithTasksAndFiles("lf1").blockingFirst()

        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MeetYourTeamActivity.start(caller, loan)
        // The screen is built from the intent that start queued on the caller, so it gets the loan
        // that start put there.
        val team = Robolectric.buildActivity(MeetYourTeamActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The greeting must contain the seeded borrower's first name.
        assertTrue(team.findViewById<TextView>(R.id.hiTextView).text.contains("Bob"))
        val list = team.findViewById<RecyclerView>(R.id.recyclerView)
        // Without measure and layout the list has no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Runs the work posted by the row click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val contact = shadowOf(team).nextStartedActivity
        assertEquals(ContactDetailsActivity::class.java.name, contact.component!!.className)
        // Scans every extra and keeps the one User, so the extra's key does not matter. single()
        // throws on zero or several users.
        val lender = contact.extras!!.keySet().map { contact.extras!!.get(it) }.filterIsInstance<User>().single()
        assertEquals("u1", lender.userId)

        team.findViewById<View>(R.id.nextButton).performClick()
        // The contact intent was already taken above, so this reads the intent started by the next
        // button.
        assertEquals(ApplicationChecklistActivity::class.java.name, shadowOf(team).nextStartedActivity.component!!.className)
    }
}
