/*
 * Drives the borrower's MainActivity under Robolectric against a server from BorrowerSeed. The
 * server starts before each test and is stopped after it, together with NotificationsUpdateManager
 * updates and ChatCache polling. dashboard logs the borrower into SessionManager, marks onboarding
 * finished and builds the activity. The tests read the loan figures, follow a task's quote button
 * to a browser intent and share a loan officer's referral link. One test reseeds the server with a
 * second officer and checks both cards.
 */
package io.pridevia.pridevia.presentation.fragments.borrower

import io.pridevia.pridevia.presentation.waitUntil
import android.content.Intent
import com.google.gson.JsonParser
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.chats.NotificationsUpdateManager
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.config.AppPreferences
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
import org.robolectric.annotation.GraphicsMode

/**
 * The borrower's home tab: the loan at a glance, the external quote of a task opened in the browser, and the loan
 * officer's referral link shared.
 */
@RunWith(RobolectricTestRunner::class)
class BorrowerDashboardJobsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = BorrowerSeed.start()
    }

    @After
    fun tearDown() {
        // Updates and polling are stopped before the server goes down.
        NotificationsUpdateManager.stopUpdates()
        ChatCache.stopPolling()
        server.stop()
    }

    private fun dashboard(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), app)
        // Onboarding is marked finished before the activity is built, so MainActivity starts with
        // that flag already stored.
        AppPreferences.getInstance().setOnboardingFinished(true)
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
    }

    @Test
    fun dashboardShowsLoanAndOpensExternalQuote() {
        val main = dashboard()
        val rate = main.findViewById<TextView>(R.id.interestRate)
        // The rate text fills in once the loan has loaded. Only the 6.5 prefix is checked, so both
        // 6.5% and 6.50% pass.
        waitUntil { rate.text.isNotEmpty() }
        assertTrue(rate.text.toString(), rate.text.startsWith("6.5"))
        assertEquals("Conventional", main.findViewById<TextView>(R.id.loanProduct).text.toString())
        assertEquals("$280,000", main.findViewById<TextView>(R.id.loanAmount).text.toString())
        val address = main.findViewById<TextView>(R.id.loanAddress).text.toString()
        assertTrue(address, address.endsWith("12 Oak Street"))

        val tasks = main.findViewById<RecyclerView>(R.id.rvTask)
        // A 5000-pixel height gives every task row a view holder. The quote row is the first one
        // whose view contains ViewIds.BtnBuy.
        tasks.measure(0, 0); tasks.layout(0, 0, 1080, 5000)
        val quoteRow = (0 until tasks.adapter!!.itemCount).map { tasks.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<android.view.View>(ViewIds.BtnBuy) != null }
        quoteRow.findViewById<android.view.View>(ViewIds.BtnBuy).performClick()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // trimEnd('/') leaves exactly one slash between the server's base URL and /externalquotes,
        // whether or not baseUrl ends in one. The query must name loan folder lf1.
        assertTrue(browser.dataString, browser.dataString!!.startsWith(server.baseUrl().trimEnd('/') + "/externalquotes/progressive/q1/quote?loanFolderId=lf1"))
    }

    @Test
    fun borrowerSharesTheLoanOfficersReferralLink() {
        val main = dashboard()
        val officers = main.findViewById<RecyclerView>(R.id.rvLoanOfficers)
        // The seeded folder lists one loan officer, so one card is awaited before the layout.
        waitUntil { (officers.adapter?.itemCount ?: 0) == 1 }
        officers.measure(0, 0); officers.layout(0, 0, 1080, 1920)
        val refer = officers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(ViewIds.refer)
        assertEquals(android.view.View.VISIBLE, refer.visibility)
        refer.performClick()

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text must contain the join path with loanOfficerId=u1, read from the send
        // intent inside the chooser.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/join?loanOfficerId=u1"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun officersShowTheirCardsSideBySide() {
        // The default server is stopped and replaced by one whose seed adds lender u5 to the users
        // and to the first folder's loanOfficerIds, so two cards show. tearDown stops this
        // replacement.
        server.stop()
        server = BorrowerSeed.start { seed ->
            seed.getAsJsonArray("users").add(JsonParser.parseString(
                """{"id": "u5", "email": "larry@example.com", "firstName": "Larry", "lastName": "Lender", "role": "LENDER", "status": "active"}"""))
            seed.getAsJsonArray("loanFolders")[0].asJsonObject.getAsJsonArray("loanOfficerIds").add("u5")
        }
        val officers = dashboard().findViewById<RecyclerView>(R.id.rvLoanOfficers)
        waitUntil { (officers.adapter?.itemCount ?: 0) == 2 }
        // The width is fixed at 1080 with EXACTLY, and the height spec of 0 leaves it unspecified,
        // so the list takes the height its cards need; layout then uses measuredHeight.
        officers.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0)
        officers.layout(0, 0, 1080, officers.measuredHeight)
        // The test runs in native graphics mode, in which Robolectric measures text, so each
        // name's lineCount depends on its card's width. Both names must fit on a single line.
        for (position in 0..1) {
            val name = officers.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(ViewIds.lenderName)
            assertEquals(name.text.toString(), 1, name.lineCount)
        }
    }
}
