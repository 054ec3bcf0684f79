package io.pridevia.pridevia.presentation.fragments.tasks

import android.view.View
import io.pridevia.pridevia.presentation.fragments.TaskResultFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.ViewIds
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.presentation.ScreenDriver.click
import io.pridevia.pridevia.presentation.ScreenDriver.rowShowing
import io.pridevia.pridevia.presentation.ScreenDriver.swipeLeft
import io.pridevia.pridevia.presentation.ScreenDriver.tap
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import io.pridevia.pridevia.presentation.activities.accounts.AccountInteractionsActivity
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The lender's checklist of loan folder lf1 for borrower u2, by status (the loan folder's Checklist tab). The tab's
 * own host (MainActivity's loan folder page) needs the missing HomeFragment, so a bare app screen with a fragment
 * container hosts it.
 */
@RunWith(RobolectricTestRunner::class)
class TasksByStatusFragmentTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
        logInLender()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun checklistByStatusForBorrower() {
        val view = checklist().second.requireView()

        waitUntil { view.findViewById<View>(R.id.rvMilestones).visibility == View.VISIBLE }
        assertEquals("2", view.findViewById<TextView>(R.id.DocsIndicatorOpentext).text.toString())
        assertEquals("0", view.findViewById<TextView>(R.id.DocsIndicatorreviewText).text.toString())
        // the folder's one loan officer's card fills the officers' list
        val officers = view.findViewById<RecyclerView>(R.id.rvLoanOfficers)
        assertEquals(officers.width, officers.getChildAt(0).findViewById<View>(ViewIds.pager).width)

        click(view.findViewById(R.id.closedTasks))
        waitUntil { view.findViewById<View>(R.id.noTasks).visibility == View.VISIBLE }
    }

    /** The lender swipes open a task in review (t1, its files sent), taps its complete action and skips the file approvals. */
    @Test
    fun approveTaskInReview() {
        restartWith { seed -> seed.getAsJsonArray("tasks")[0].asJsonObject.addProperty("filesNeeded", 1) }
        val (host, fragment) = checklist()
        waitUntil { fragment.requireView().findViewById<View>(R.id.rvMilestones).visibility == View.VISIBLE }
        assertEquals("1", fragment.requireView().findViewById<TextView>(R.id.DocsIndicatorreviewText).text.toString())
        click(fragment.requireView().findViewById(R.id.reviewTasks))
        swipeCompleteTask(host, fragment, "Pay stubs (last 30 days)")

        val dialog = host.supportFragmentManager.fragments.filterIsInstance<TaskResultFragment>().single()
        click(dialog.requireView().findViewById(R.id.button_skip_approvals))
        waitUntil { approvedOnServer("t1") }
    }

    /** A smart-form task in progress (t2, its form started) has no files to review: its complete action approves it at once. */
    @Test
    fun completeSmartFormTask() {
        restartWith { seed -> seed.getAsJsonArray("surveys")[0].asJsonObject.addProperty("status", "partial") }
        val (host, fragment) = checklist()
        swipeCompleteTask(host, fragment, "Loan application")
        waitUntil { approvedOnServer("t2") }
    }

    private fun restartWith(edit: (com.google.gson.JsonObject) -> Unit) {
        server.stop()
        server = StandIn.start(edit)
        logInLender()
    }

    /** lf1's checklist for its borrower, hosted by a bare app screen. */
    private fun checklist(): Pair<AccountInteractionsActivity, TasksByStatusFragment> {
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        val host = Robolectric.buildActivity(AccountInteractionsActivity::class.java).setup().get()
        val fragment = TasksByStatusFragment.newInstance(loanFolder, loanFolder.owner)
        host.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commitNow()
        return host to fragment
    }

    /** Swipes open the row showing [title] and taps its complete action. */
    private fun swipeCompleteTask(host: AccountInteractionsActivity, fragment: TasksByStatusFragment, title: String) {
        var row: View? = null
        waitUntil { row = rowShowing(fragment.requireView(), title); row != null && row!!.width > 0 }
        swipeLeft(host, row!!)
        tap(host, row!!.findViewById(R.id.complete_task))
    }

    private fun approvedOnServer(taskId: String) =
        BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst().milestones!!.flatMap { it.getTasks()!! }
            .single { it.taskId == taskId }.isManuallyApproved
}
