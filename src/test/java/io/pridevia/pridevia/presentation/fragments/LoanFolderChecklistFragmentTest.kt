package io.pridevia.pridevia.presentation.fragments

import android.view.View
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.presentation.ScreenDriver.rowShowing
import io.pridevia.pridevia.presentation.ScreenDriver.swipeLeft
import io.pridevia.pridevia.presentation.ScreenDriver.tap
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import io.pridevia.pridevia.presentation.activities.accounts.AccountInteractionsActivity
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.stubs.server.StandInServer
import org.junit.After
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

    /** The lender swipes the borrower's loan application (t2) open and taps its approve action. */
    @Test
    fun approveTaskBySwipe() {
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        val host = Robolectric.buildActivity(AccountInteractionsActivity::class.java).setup().get()
        val fragment = LoanFolderChecklistFragment.newInstance(loanFolder, loanFolder.owner)
        host.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commitNow()

        var row: View? = null
        waitUntil { row = rowShowing(fragment.requireView(), "Loan application"); row != null && row!!.width > 0 }
        swipeLeft(host, row!!)
        tap(host, row!!.findViewById(R.id.approveLayout))

        waitUntil {
            BaseApiV2Manager.getTasks("lf1").blockingFirst().single { it.taskId == "t2" }.approvalState ==
                Task.ApprovalState.MANUALLY_APPROVED
        }
    }
}
