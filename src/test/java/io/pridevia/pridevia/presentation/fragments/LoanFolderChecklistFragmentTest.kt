package io.pridevia.pridevia.presentation.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.presentation.ScreenDriver.clickRowWithText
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
 * The lender's checklist of loan folder lf1 for borrower u2 (the loan folder's checklist page). Its host, the loan
 * folder page of MainActivity, needs the missing HomeFragment, so a bare app screen with a fragment container hosts it.
 */
@RunWith(RobolectricTestRunner::class)
class LoanFolderChecklistFragmentTest {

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

    /** Tapping a closed milestone's header opens it below (Processing has no task to show), and tapping an open one takes its tasks away. */
    @Test
    fun milestoneHeadersOpenAndCloseTheirTasks() {
        val host = showChecklist().first
        val list = host.findViewById<RecyclerView>(R.id.tasksRecyclerView)
        waitUntil { shownTitles(list).contains("Loan application") }
        // the rows the list is told of, which it animates and keeps its row views in step with
        val told = mutableListOf<String>()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += "inserted $positionStart+$itemCount" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told += "removed $positionStart+$itemCount" }
        })

        // rows: Add New Task, Application, its two tasks, Processing, Closing
        clickRowWithText(list, "Processing")
        waitUntil { shownTitles(list).contains(NO_TASKS) }
        clickRowWithText(list, "Application")
        waitUntil { !shownTitles(list).contains("Loan application") }
        assertEquals(listOf("Application", "Processing", NO_TASKS, "Closing"), shownTitles(list).filter { it in TITLES })
        assertEquals(listOf("inserted 5+1", "removed 2+2"), told)
    }

    /** The checklist of lf1 for its borrower, on the bare app screen that hosts it. */
    private fun showChecklist(): Pair<AccountInteractionsActivity, LoanFolderChecklistFragment> {
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        val host = Robolectric.buildActivity(AccountInteractionsActivity::class.java).setup().get()
        val fragment = LoanFolderChecklistFragment.newInstance(loanFolder, loanFolder.owner)
        host.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commitNow()
        return host to fragment
    }

    /** The titles on the rows that [list] lays out, top to bottom. */
    private fun shownTitles(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }.flatMap { texts(it) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The lender swipes the borrower's loan application (t2) open and taps its approve action. */
    @Test
    fun approveTaskBySwipe() {
        val (host, fragment) = showChecklist()

        var row: View? = null
        waitUntil { row = rowShowing(fragment.requireView(), "Loan application"); row != null && row!!.width > 0 }
        swipeLeft(host, row!!)
        tap(host, row!!.findViewById(R.id.approveLayout))

        waitUntil {
            BaseApiV2Manager.getTasks("lf1").blockingFirst().single { it.taskId == "t2" }.approvalState ==
                Task.ApprovalState.MANUALLY_APPROVED
        }
    }

    companion object {
        private const val NO_TASKS = "You're all caught up!"
        private val TITLES = setOf("Application", "Processing", "Closing", "Pay stubs (last 30 days)", "Loan application", NO_TASKS)
    }
}
